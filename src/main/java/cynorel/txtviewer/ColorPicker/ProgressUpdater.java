/*
 * A Runnable carrying one progress, secondary progress and user flag to a VerticalProgressBar.
 * update() replaces the values, and run() passes them to refreshProgress, then stores itself back
 * in the bar's progressUpdater field for reuse.
 */
package cynorel.txtviewer.ColorPicker;

final class ProgressUpdater implements Runnable {
    final VerticalProgressBar bar;
    private int progress;
    private int secondaryProgress;
    private boolean fromUser;

    ProgressUpdater(VerticalProgressBar p, int Avanzamento, int avanzamentoSecondario, boolean daUtente) {
        bar = p;
        progress = Avanzamento;
        secondaryProgress = avanzamentoSecondario;
        fromUser = daUtente;
    }

    public final void update(int Avanzamento, int avanzamentoSecondario, boolean daUtente) {
        progress = Avanzamento;
        secondaryProgress = avanzamentoSecondario;
        fromUser = daUtente;
    }

    public final void run() {
        bar.refreshProgress(progress, secondaryProgress, fromUser);
        bar.progressUpdater = this;
    }
}
