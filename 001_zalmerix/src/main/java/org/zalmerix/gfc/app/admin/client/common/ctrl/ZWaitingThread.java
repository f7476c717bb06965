package org.zalmerix.gfc.app.admin.client.common.ctrl;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe permettant de gérer l'affichage d'une animation pendant qu'une tache s'execute dans un thread de fond.
 */
public class ZWaitingThread extends Thread  {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZWaitingThread.class);
	
	protected final int intervalle;
	protected final int delai;

	private Timer beatTimer;
	private Timer waitingTimer;
	private BeatTask beatTask;
	private WaitingTask waitingTask;
	private final IZHeartBeatListener _listener;
	private MainTaskThread mainTaskThread;
	private BeatTaskThread beatTaskThread;
	/**
	 * Shared monitor between MainTaskThread and WaitingTask. It is exposed through getStateLock so
	 * the calling code can synchronize on it too.
	 */
	private final Integer stateLock = new Integer(0);

	/**
	 * @param delai Délai d'attente avant de lancer l'animation (en ms).
	 * @param intervalle Intervalle entre les beats (en ms)
	 * @param listener Ecouteur d'évenements.
	 */
	public ZWaitingThread(final int delai, final int intervalle, final IZHeartBeatListener listener) {
		super();
		this.delai = delai;
		this.intervalle = intervalle;
		this._listener = listener;
	}


	private boolean isMainTaskFinished() {
		return _listener.isMainTaskFinished();
	}

	/** Méthode exécuté automatiquement lors du démarrage du thread. */
	public void run() {
		// run() only starts the timers and threads, then returns. onFinally therefore fires right
		// after startup, not when the main task ends.
		try {
			//Initialiser les monitors.
			waitingTimer = new Timer();
			waitingTask = new WaitingTask();
			// Polls isMainTaskFinished every 500 ms, starting after 500 ms, and wakes
			// MainTaskThread once it is true.
			waitingTimer.scheduleAtFixedRate(waitingTask, 500, 500);
			
			beatTaskThread = new BeatTaskThread();
			mainTaskThread = new MainTaskThread();

			// A daemon thread does not keep the JVM alive. One priority step below the caller
			// leaves room for the UI and beat threads.
			mainTaskThread.setDaemon(true);
			mainTaskThread.setPriority(Thread.currentThread().getPriority() - 1);

			beatTaskThread.start();
			mainTaskThread.start();
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			_listener.onException(e);
		}
		finally {
			_listener.onFinally();
		}
	}

	/**
	 * Interruption du thread et terminaison des monitors s'ils sont toujours actifs.
	 */
	public void interrupt() {
		// Each element is null-checked because interrupt() may come before run() has created it.
		if (mainTaskThread != null) {
			mainTaskThread.interrupt();
		}
		if (beatTimer != null) {
			beatTimer.cancel();
		}
		if (waitingTimer != null) {
			waitingTimer.cancel();
		}
		if (beatTaskThread != null) {
			beatTaskThread.interrupt();
		}
		super.interrupt();
	}

	/**
	 * Appelle régulièrement le listener et s'arrête dès que la tache principale est terminée.
	 */
	private class BeatTask extends TimerTask {
		/** Constructeur */
		public BeatTask() {
			super();
		}

		/** Méthode exécuté automatiquement lors de la l'execution de la tache. */

		public void run() {
			Thread.yield();
			try {
				_listener.onBeat();
				_listener.afterBeat();
				//On vérifie si on doit arrêter le Monitor.
				if (_listener.isMainTaskFinished()) {
					// Only this beat task is cancelled; no further onBeat calls follow.
					this.cancel();
				}
			}
			catch (Exception e) {
				_listener.onException(e);
			}
		}
	} 

	/**
	 * Réveille les threads en attente sur l'objet de synchro
	 * dès que la tache principale est terminée.
	 */
	private class WaitingTask extends TimerTask {
		/** Constructeur */
		public WaitingTask() {
			super();
		}

		/** Méthode exécuté automatiquement lors de la l'execution de la tache. */
		public void run() {
			Thread.yield();
			try {
				if (_listener.isMainTaskFinished()) {
					synchronized (getStateLock()) {
						getStateLock().notifyAll();
					}
				}
			}
			catch (Exception e) {
				_listener.onException(e);
			}
		}
	}
	/**
	 * L'objet qui est synchronisé par le programme principal et le thread qui 
	 * surveille l'état d'avancement du traitement principal.
	 */
	public Integer getStateLock() {
		return stateLock;
	}
	/**
	 * Démarre dans un thread  la tache principale
	 */
	private class MainTaskThread extends Thread {
		public MainTaskThread() {
			super();
		}

		/** Méthode exécuté automatiquement lors de la l'execution de la tache. */
		public void run() {
			Thread.yield();
			try {
				_listener.mainTaskStart();
				synchronized (getStateLock()) {
					// Blocks until WaitingTask calls notifyAll. An interrupt ends the wait with
					// InterruptedException, which is passed to onException.
					getStateLock().wait();
					LOGGER.info("Tache principale terminee");
				}
			}
			catch (Exception e) {
				_listener.onException(e);
			}
		}
	}

	private class BeatTaskThread extends Thread {
		public BeatTaskThread() {
			super();
		}

		public void run() {
			Thread.yield();
			try {
				beatTimer = new Timer();
				beatTask = new BeatTask();
				// The first beat comes after delai ms, then one every intervalle ms. A negative
				// delai or a non-positive intervalle throws IllegalArgumentException, which ends
				// in onException.
				beatTimer.scheduleAtFixedRate(beatTask, delai, intervalle);
			}
			catch (Exception e) {
				_listener.onException(e);
			}
		}
	}
	/**
	 * Implémentation par défaut.
	 */
	public abstract static class DefaultZHeartBeatListener implements IZHeartBeatListener {
		/** Constructeur. */
		public DefaultZHeartBeatListener() {
			super();
		}
		public void onBeat() {
		}
		public void afterBeat() {
		}
		public void onFinally() {
		}
		public void onException(Exception e) {
		}
	}

	/**
	 * Interface regroupant les méthodes jouées par les listeners.
	 */
	public static interface IZHeartBeatListener {
		/**
		 * Méthode appelée périodiquement pendant que la tache principale s'execute.
		 */
		void onBeat();
		/**
		 * Méthode appelée après chaque beat.
		 */
		void afterBeat();
		/**
		 * Méthode appelée dans le bloc finally du thread.
		 */
		void onFinally();
		/**
		 * Méthode appelée si une exception se produit
		 */
		void onException(Exception e);
		/**
		 * Méthode appelée au démarrage de la tache principale.
		 */
		void mainTaskStart();
		/**
		 * Méthode appelé pour savoir si la tache principale est terminée.
		 */
		boolean isMainTaskFinished();
	}
}
