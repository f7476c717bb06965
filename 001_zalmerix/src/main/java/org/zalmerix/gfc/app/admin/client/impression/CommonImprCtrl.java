package org.zalmerix.gfc.app.admin.client.impression;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallData;

/**
 * Classe parente des écrans d'impression : les filtres choisis, Imprimer et Fermer, l'édition d'un état par le
 * serveur en un fichier PDF du dossier temporaire.
 */
public abstract class CommonImprCtrl extends CommonCtrl {

	public static final int FORMATPDF = 1;

	/** Les choix de l'utilisateur (racine, libellé...). */
	protected final Map filters = new HashMap();
	protected final Action actionImprimer = new ActionImprimer();
	protected final Action actionClose = new ActionClose();

	public CommonImprCtrl() {
		super(((ApplicationClient) EOApplication.sharedApplication()).editingContext());
	}

	/** Lance l'impression. */
	public abstract void onImprimer();

	/** Le nom du fichier avec l'extension du format. */
	protected String getFileNameWithExtension(String nom, int format) {
		return nom + (format == FORMATPDF ? ".pdf" : "");
	}

	/**
	 * Fait éditer l'état par le serveur (requête et identifiant d'état personnalisé facultatifs) et l'écrit dans le
	 * dossier ; rend le chemin du PDF.
	 */
	protected String imprimerReportByThreadPdf(EOEditingContext ec, String temporaryDir, NSDictionary parametres, String jasperFileName,
			String pdfFileName, String sqlQuery, Window win, String customJasperId) throws Exception {
		NSData pdf = ServerCallData.clientSideRequestPrintAndWait(ec, jasperFileName, sqlQuery, parametres);
		File fichier = new File(temporaryDir, pdfFileName);
		Files.write(fichier.toPath(), pdf.bytes());
		return fichier.getAbsolutePath();
	}

	private final class ActionImprimer extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionImprimer() {
			super("Imprimer");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onImprimer();
		}
	}

	private final class ActionClose extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionClose() {
			super("Fermer", ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCloseClick();
		}
	}
}
