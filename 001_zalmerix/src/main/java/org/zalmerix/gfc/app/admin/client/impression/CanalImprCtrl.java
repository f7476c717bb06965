/*
 * Lets the user print the analytic-code report, either from the level-0 root of the hierarchy or
 * from a chosen code. The constructor puts the fiscal year and its start and end dates into the
 * parameter dictionary `dico`, and any code passed in goes into the inherited `filters` map. The
 * panel reads `filters` through the listener and through a text-field model bound to the
 * `longString` key. The select and clear actions write that same pair of keys and refresh the
 * panel. `onImprimer` later reads the chosen code back from `filters` to decide which key it sends
 * to the report as `CANID`.
 */
package org.zalmerix.gfc.app.admin.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CanalSelectCtrl;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.impression.ui.CanalImprPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallData;
import org.zalmerix.zutil.client.ZDateUtil;
import org.zalmerix.zutil.client.ZFileUtil;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur gerant l'impression des codes analytiques
 */
public class CanalImprCtrl extends CommonImprCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(CanalImprCtrl.class);
    private static final String WINDOW_TITLE = "Impression des codes analytiques";
    private static final String J_NAME_SIMPLE = "canal_05.jasper";
    private static final String MDL_SIMPLE = "Simple";
    private static final Dimension WINDOW_SIZE = new Dimension(550, 150);
    
    private final CanalImprPanel mainPanel;
	private DefaultComboBoxModel comboBoxModeleModel;
	private final EOEditingContext _editingContext;
	private final ActionCanalSel actionCanalSel = new ActionCanalSel();
	private final ActionCanalClear actionCanalClear = new ActionCanalClear();
	private final CanalListImprPanelListener canalImprPanelListener;
	/** dictionnaire de parametres */
    protected final NSMutableDictionary dico;
    private final EOExercice exercice;
    /**
     * Reads and writes the `longString` entry of `filters` directly, so the text shown in the
     * panel is whatever label the select or clear action last put there.
     */
    private final ZTextField.IZTextFieldModel	canalSelMdl;
    
	public CanalImprCtrl(EOEditingContext editingContext, EOExercice exer, EOCodeAnalytique canal) {
		super();
		
		_editingContext = editingContext;
		exercice = exer;
		dico = new NSMutableDictionary();
        dico.takeValueForKey(exer.exeExercice(), "EXE_EXERCICE");
        // Both period bounds are passed to the report as `yyyy-MM-dd` text rather than as `Date`
        // objects, taken from the exercice's year number.
        dico.takeValueForKey(new SimpleDateFormat("yyyy-MM-dd").format(ZDateUtil.getFirstDayOfYear(exer.exeExercice().intValue())), "PERIODE_DEBUT");
        dico.takeValueForKey(new SimpleDateFormat("yyyy-MM-dd").format(ZDateUtil.getLastDayOfYear(exer.exeExercice().intValue())), "PERIODE_FIN");
		// With a null code, `filters` gets neither key, so `onImprimer` prints from the default
		// root until the user picks one.
		if (canal != null) {
			filters.put("CodeAnalytique", canal);
			filters.put("longString", canal.getLongString());
		}

		canalSelMdl = new ZTextField.DefaultTextFieldModel(filters, "longString");

		// `canalSelMdl` is assigned before the panel is built, so any model lookup the panel makes
		// through the listener already sees a non-null model.
		canalImprPanelListener = new CanalListImprPanelListener();
		mainPanel = new CanalImprPanel(canalImprPanelListener);
	}

	/**
	 * Lance l'impression des codes analytiques a partir de la racine choisie
	 */
	public final void onImprimer() {

	    try {
            // impression par défaut
            String jasperName = J_NAME_SIMPLE;

            // on prend le noeud de niveau 0 comme racine par defaut
            EOCodeAnalytique rootCodeAnalytique = (EOCodeAnalytique) EOsFinder.fetchObject(getEditingContext(), "CodeAnalytique", "canNiveau=0", null, null, false);
            // on va chercher sa clé primaire pour le job
            Integer canId = (Integer) ServerCallData.serverPrimaryKeyForObject(getEditingContext(), rootCodeAnalytique).valueForKey("canId");
            // The root's primary key is always written first, so `CANID` has a value even when no
            // code is selected. A selected code overwrites it just below.
            dico.takeValueForKey(canId, "CANID");

            EOCodeAnalytique canal = (EOCodeAnalytique) filters.get("CodeAnalytique");

            if (canal != null) {
                // The key comes from the server under the attribute name `canId`, not from the
                // client object, so the report gets the stored database identifier.
                Integer racine = (Integer) ServerCallData.serverPrimaryKeyForObject(getEditingContext(), canal).valueForKey("canId");
                ZLogger.verbose("racine="+racine);
                dico.takeValueForKey(racine, "CANID");
            }

            ZLogger.verbose("racine2=" + dico.valueForKey("CANID"));

		    // The output file name is built from the report name with its extension removed. A
		    // null result means no PDF was produced, and nothing is opened.
		    String pdfPath = imprimerReportByThreadPdf(getEditingContext(), myApp.temporaryDir, dico, jasperName, getFileNameWithExtension(ZFileUtil.removeExtension(J_NAME_SIMPLE), 1), null, getMyDialog(), null);
			if (pdfPath != null) {
				myApp.openPdfFile(pdfPath);
			}
		} catch (Exception e) {
            // Any failure in this chain, such as the root fetch, a server key lookup, a cast or
            // the report run, ends in an error dialog instead of propagating to the caller.
            showErrorDialog(e);
		}
	}

	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	public String title() {
		return WINDOW_TITLE;
	}


	/**
	 * Lets the panel reach the controller's actions, the shared `filters` map and the text model,
	 * without holding the controller itself.
	 */
	private class CanalListImprPanelListener  implements CanalImprPanel.ICanalImprPanelListener {
		public Action actionClose() {
			return  CanalImprCtrl.this.actionClose;
		}

		public Action actionImprimer() {
			return  CanalImprCtrl.this.actionImprimer;
		}

		public Map getFilters() {
			return filters;
		}
		public DefaultComboBoxModel comboModeleModel() {
			return comboBoxModeleModel;
		}
		public AbstractAction actionCanalSel() {
			return actionCanalSel;
		}
		public ZTextField.IZTextFieldModel getCanalSelModel() {
			return canalSelMdl;
		}

		public AbstractAction actionCanalClear() {
			return actionCanalClear;
		}

		
	}
	
	   private final class ActionCanalSel extends AbstractAction {

			public ActionCanalSel() {
				super("");
				putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("jumelles"));
				putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher la racine");
			}

			public void actionPerformed(ActionEvent e) {
				CanalSelectCtrl canalSelectCtrl = new CanalSelectCtrl(getEditingContext(), exercice, (EOCodeAnalytique) filters.get("CodeAnalytique"));
				// `filters` changes only when the dialog returns 1. Any other result leaves the
				// previous root in place.
				if (canalSelectCtrl.openDialog(getMyDialog(), true) == 1) {
					EOCodeAnalytique canal = canalSelectCtrl.getSelectedCodeAnalytique();
					filters.put("CodeAnalytique", canal);
					filters.put("longString", canal.getLongString());
					try {
						// The panel is refreshed after both keys are set, so the text field
						// re-reads the new `longString`.
						mainPanel.updateData();
					} catch (Exception e1) {
						showErrorDialog(e1);
					}
				}
			}
	   		
	   }

	   private final class ActionCanalClear extends AbstractAction {
		   public ActionCanalClear() {
			   super("");
				putValue(AbstractAction.SMALL_ICON,ZIcon.getIconForName("remove_16"));
				putValue(AbstractAction.SHORT_DESCRIPTION, "Ne pas spécifier de racine");
			}

		   public void actionPerformed(ActionEvent e) {
				// Setting both keys to null makes `onImprimer` fall back to the level-0 root. It
				// also blanks the root text through `canalSelMdl`.
				filters.put("CodeAnalytique", null);
				filters.put("longString", null);
				try {
					mainPanel.updateData();
				} catch (Exception e1) {
					showErrorDialog(e1);
				}
		   }	  
	   }

}
