package cynorel.txtviewer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

    /**
     * Started service that owns the TextToSpeech engine and is steered by action strings in
     * onStart; while active it runs in the foreground under notification id 1000.
     */
    public class MainActivity$TTSPlayService extends android.app.Service 
    implements 
    android.media.AudioManager.OnAudioFocusChangeListener,
    android.speech.tts.TextToSpeech.OnUtteranceCompletedListener
    {
    	
    	android.speech.tts.TextToSpeech tts = null ;
    	private Notification notification = null ;
    	
    	@Override
    	public android.os.IBinder onBind(Intent intent)
    	{
    		// Not bindable; it is only ever started.
    		return null;
    	}
    	
    	/**
    	 * Stops before shutting down, and nulls tts so repeated calls do nothing; audio focus is
    	 * released only when an engine existed.
    	 */
    	private void shutdownTts()
    	{
    		if ( this.tts != null )
    		{
    			this.tts.stop();
    			this.tts.shutdown();
    			this.tts = null ;
    			android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
	            audioManager.abandonAudioFocus(this);
    		}
    	}
    	
    	@Override
        public void onAudioFocusChange(int focusChange) 
        {
            // Permanent and transient focus loss both end the whole session the same way as the
            // stop action; nothing resumes when focus returns.
            switch (focusChange) 
            { 
	            case android.media.AudioManager.AUDIOFOCUS_LOSS: 
		    		{
		    			Intent intentService = new Intent(this,MainActivity$TTSPlayService.class);
		    			this.shutdownTts() ;
		    			this.stopForeground(true) ;
		    			this.stopService(intentService);
		    			if ( MainActivity.ttsHandler != null ) MainActivity.ttsHandler.removeMessages(0);
		    			MainActivity.isTtsPlaying = false ;
		    			((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(1000);
		    			break ;
		    		}
	            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: 
		    		{
		    			Intent intentService = new Intent(this,MainActivity$TTSPlayService.class);
		    			this.shutdownTts() ;
		    			this.stopForeground(true) ;
		    			this.stopService(intentService);
		    			if ( MainActivity.ttsHandler != null ) MainActivity.ttsHandler.removeMessages(0);
		    			MainActivity.isTtsPlaying = false ;
		    			((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(1000);
		    			break ;
		    		}
            	default:
            		break ;
            }            
        }
    	
    	@Override
    	public void onStart(Intent intent, int startId)
    	{
    		// The intent is null when the system restarts the service; such calls are ignored.
    		if ( intent != null )
    		{
	    		String action = intent.getAction() ;
	    		if ( action != null )
	    		{
	    			if ( action.equals("ACTION_START_TTS_SERVICE") )
		            {
		            	android.app.NotificationManager notiManager = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE) ;
		            	android.app.Notification.Builder notiBuilder = new android.app.Notification.Builder(this) ;
		            	
		            	Intent notiIntent1 = new Intent(this,MainActivity$TTSPlayService.class) ;
		            	notiIntent1.setAction("ACTION_STOP_TTS_SERVICE") ;
		            	// Tapping the notification sends ACTION_STOP_TTS_SERVICE back to this
		            	// service, so the tap ends reading.
		            	android.app.PendingIntent notiPendingIntent1 = android.app.PendingIntent.getService(this, 1, notiIntent1, 0);
		            	
		        		notiBuilder.setAutoCancel(false);
		        		notiBuilder.setSmallIcon(R.drawable.ic_launcher);
		        		notiBuilder.setContentTitle(getString(R.string.app_name));
		        		notiBuilder.setContentText(getString(R.string.noti_msg));
		        		notiBuilder.setContentIntent(notiPendingIntent1);
		        		
		        		Notification noti = notiBuilder.build();
		        		
		        		// Same id 1000 that the focus-loss path cancels.
		        		startForeground(1000, noti);
		            }
		            else if ( action.equals("ACTION_STOP_TTS_SERVICE") )
		            {
		    			this.shutdownTts();
		    			this.stopForeground(true) ;
		    			this.stopService(intent);
		    			
		    			if ( MainActivity.ttsHandler != null ) MainActivity.ttsHandler.removeMessages(0);
		    			MainActivity.isTtsPlaying = false ;
		    			try
		    			{
		    				if ( MainActivity.refreshHandler != null ) MainActivity.refreshHandler.sendEmptyMessage(0);
		    			}
		    			catch (Exception e){}
		    			catch (Error e){}
		            }
		            else if ( action.equals("ACTION_SPEAK_TTS_SERVICE") )
		            {
		            	// tts is still null before the first speak request; the catch absorbs that
		            	// case.
		            	try
		            	{
		            		this.tts.stop();	
		            	}
		            	catch (Exception e){}
	            		String message = intent.getStringExtra("message") ;
	            		if ( message != null )
	            		{
	            			android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE);
	            			// The engine is created only when focus is granted; otherwise the
	            			// message is dropped.
	            			if (audioManager.requestAudioFocus(this, android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN) == android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED) 
	            			{
	            				// Set before the engine is created, because TextToSpeech
	            				// initializes asynchronously and reports through the listener.
	            				MainActivity.ttsText = message ;
	    	            		this.tts = new android.speech.tts.TextToSpeech(this,new TtsInitListener(this)) ;
	            			}
	            		}
		            }
		            else if ( action.equals("ACTION_STOP_SPEAK_TTS_SERVICE") )
		            {
		            	this.shutdownTts();
			            
		            }
		    		// Reached only for a non-null action.
		    		super.onStart(intent,startId);
	    		}
    		}
    	}
    	
    	@Override
    	public void onUtteranceCompleted(String utteranceId) 
        {
        	// Hands the utterance id to utteranceHandler under the key "text"; utteranceHandler
        	// must be non-null here.
        	android.os.Message msg = MainActivity.utteranceHandler.obtainMessage() ;
			Bundle bl = new Bundle() ;
			bl.putString("text", utteranceId) ;
			msg.setData(bl);
			MainActivity.utteranceHandler.sendMessage(msg);
        }
    }
