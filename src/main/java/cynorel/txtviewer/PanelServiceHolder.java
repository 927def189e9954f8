/*
 * Holds a PanelService reference. The byte-taking constructor ignores its byte and forwards to the
 * private one.
 */
package cynorel.txtviewer;

final class PanelServiceHolder
{

    private PanelServiceHolder( PanelService paramPanelService)
    {
        this.service = paramPanelService;
    }

    PanelServiceHolder(PanelService paramPanelService, byte paramByte)
    {
        this(paramPanelService);
    }

    final PanelService service;
}
