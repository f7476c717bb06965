package org.zalmerix.gfc.app.compta.client.common.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base des contrôleurs d'écran : un contexte d'édition, une fenêtre ({@link #createDialog}
 * l'ouvre sur le panneau {@link #mainPanel()}) et les messages à l'utilisateur.
 */
public abstract class CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonCtrl.class);

	/** Taille par défaut des fenêtres. */
	protected static final Dimension WINDOW_DIMENSION = new Dimension(900, 600);

	/** Réponses de {@link #showConfirmationCancelDialog(String, String, String)}. */
	public static final int MR_ANNULER = 0;
	public static final int MR_OUI = 2;
	public static final int MR_NON = 4;

	protected final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
	protected EOEditingContext _editingContext;
	private ZKarukeraDialog myDialog;

	/**
	 * Contrôleur sur le contexte d'édition de l'application.
	 */
	protected CommonCtrl() {
		this(null);
	}

	protected CommonCtrl(EOEditingContext editingContext) {
		_editingContext = editingContext;
	}

	/**
	 * @return le contexte d'édition du contrôleur, à défaut celui de l'application.
	 */
	public EOEditingContext getEditingContext() {
		if (_editingContext == null && myApp != null) {
			_editingContext = myApp.editingContext();
		}
		return _editingContext;
	}

	public ApplicationClient getMyApp() {
		return myApp;
	}

	/**
	 * @return l'exercice en cours de l'utilisateur.
	 */
	public EOAdmExercice getExercice() {
		return myApp.appUserInfo().getCurrentExercice();
	}

	/**
	 * @return la comptabilité en cours.
	 */
	public EOComptaComptabilite getComptabilite() {
		return myApp.appUserInfo().getCurrentComptabilite();
	}

	/**
	 * @return l'utilisateur connecté.
	 */
	public EOAdmUtilisateur getUtilisateur() {
		return myApp.appUserInfo().getUtilisateur();
	}

	/**
	 * @return la date de la journée comptable.
	 */
	public java.util.Date getDateJourneeComptable() {
		return myApp.getDateJourneeComptable();
	}

	/**
	 * Annule les modifications en cours du contexte d'édition.
	 */
	public void revertChanges() {
		getEditingContext().revert();
	}

	public ZKarukeraDialog getMyDialog() {
		return myDialog;
	}

	public void setMyDialog(ZKarukeraDialog dialog) {
		myDialog = dialog;
	}

	/** Le panneau de l'écran. */
	public abstract ZAbstractSwingPanel mainPanel();

	/** Le titre de la fenêtre. */
	public abstract String title();

	/** La taille de la fenêtre. */
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	/**
	 * Crée la fenêtre de l'écran, devant dial, avec {@link #mainPanel()} pour contenu.
	 */
	public ZKarukeraDialog createDialog(Window dial, boolean modal) {
		ZKarukeraDialog win;
		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog) dial, title(), modal);
		} else {
			win = new ZKarukeraDialog((Frame) dial, title(), modal);
		}
		setMyDialog(win);
		ZAbstractSwingPanel panel = mainPanel();
		if (panel instanceof ZKarukeraPanel) {
			((ZKarukeraPanel) panel).setMyDialog(win);
		}
		panel.setPreferredSize(defaultDimension());
		win.setContentPane(panel);
		win.pack();
		return win;
	}

	/**
	 * Ouvre l'écran : le panneau est préparé puis rechargé avant l'affichage. Une fenêtre modale
	 * est fermée à son retour.
	 *
	 * @return le résultat de la fenêtre (1 si validée), 0 en cas d'erreur.
	 */
	public int openDialog(Window dial, boolean modal) {
		ZKarukeraDialog win = createDialog(dial, modal);
		int res = 0;
		try {
			mainPanel().onBeforeShow();
			mainPanel().updateData();
			onAfterUpdateDataBeforeOpen();
			res = win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			if (modal) {
				win.dispose();
			}
		}
		return res;
	}

	/**
	 * Appelée après le rechargement du panneau, avant l'affichage ; rien ici.
	 */
	public void onAfterUpdateDataBeforeOpen() {
	}

	/**
	 * Ferme la fenêtre.
	 */
	public void onClose() {
		if (myDialog != null) {
			myDialog.onCloseClick();
		}
	}

	public void setWaitCursor(boolean wait) {
		if (myDialog != null) {
			myDialog.setCursor(wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
		}
	}

	public void showErrorDialog(Exception e) {
		CommonDialogs.showErrorDialog(myDialog, e);
	}

	public void showWarningDialog(String message) {
		EODialogs.runInformationDialog("Attention", message);
	}

	public void showInfoDialog(String message) {
		EODialogs.runInformationDialog("Information", message);
	}

	/**
	 * Message long, dans une zone de la taille donnée.
	 */
	public void showInfoDialog(String message, Dimension taille) {
		JScrollPane zone = new JScrollPane(new JLabel(message));
		zone.setPreferredSize(taille);
		JOptionPane.showMessageDialog(myDialog, zone, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public void showinfoDialogFonctionNonImplementee() {
		showInfoDialog("Cette fonctionnalité n'est pas encore disponible.");
	}

	/**
	 * @return true si l'utilisateur répond Oui.
	 */
	public boolean showConfirmationDialog(String titre, String message, String reponseParDefaut) {
		return CommonDialogs.showConfirmationDialog(titre, message, reponseParDefaut);
	}

	/**
	 * Question à trois réponses.
	 *
	 * @return {@link #MR_OUI}, {@link #MR_NON} ou {@link #MR_ANNULER}.
	 */
	public int showConfirmationCancelDialog(String titre, String message, String reponseParDefaut) {
		Object[] choix = {"Oui", "Non", "Annuler"};
		int reponse = JOptionPane.showOptionDialog(myDialog, message, titre, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, choix, reponseParDefaut);
		if (reponse == JOptionPane.YES_OPTION) {
			return MR_OUI;
		}
		return reponse == JOptionPane.NO_OPTION ? MR_NON : MR_ANNULER;
	}
}
