/*
 * Prints the LOLF programmes-and-actions report from a default root or from a chosen destination.
 * It reuses the same panel type and the same pattern as the analytic-code printer, and
 * `_isDepense` decides between the expense and revenue report files. The constructor fills `dico`
 * with the fiscal year and its period bounds, and the select and clear actions edit the
 * `DestinationDepense` and `longString` entries of the inherited `filters` map. `onImprimer` turns
 * the current root into the `LOLFID` parameter before starting the report.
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

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.DestinSelectCtrl;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.impression.ui.CanalImprPanel;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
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
 * Controleur gerant l'impression des destinations (programmes et actions LOLF)
 */
public class DestinlImprCtrl extends CommonImprCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(DestinlImprCtrl.class);
    private static final String WINDOW_TITLE = "Impression des programmes et actions LOLF";
    private static final String J_NAME_SIMPLE_DEPENSE = "actions_dep_05.jasper";
    private static final String J_NAME_SIMPLE_RECETTE = "actions_rec_05.jasper";
    private static final Dimension WINDOW_SIZE = new Dimension(550, 150);
    
    private final CanalImprPanel mainPanel;
	private final EOEditingContext _editingContext;
	private final ActionCanalSel actionCanalSel = new ActionCanalSel();
	private final ActionCanalClear actionCanalClear = new ActionCanalClear();
	private final CanalListImprPanelListener canalImprPanelListener;
	/** dictionnaire de parametres */
    protected final NSMutableDictionary dico;
    private final EOExercice exercice;
    /**
     * Bound to the `longString` key of `filters`, so the panel's root label changes whenever an
     * action writes that key.
     */
    private final ZTextField.IZTextFieldModel	canalSelMdl;
    private final boolean _isDepense;
    
	public DestinlImprCtrl(final EOEditingContext editingContext, final EOExercice exer, final boolean isDepense, EODestinationDepense canal) {
		super();
		
		// _isDepense is passed on to the selection dialog and chooses the report to print.
		_isDepense = isDepense;
		
		_editingContext = editingContext;
		exercice = exer;
		dico = new NSMutableDictionary();
        dico.takeValueForKey(exer.exeExercice(), "EXE_EXERCICE");
        dico.takeValueForKey(new SimpleDateFormat("yyyy-MM-dd").format(ZDateUtil.getFirstDayOfYear(exer.exeExercice().intValue())), "PERIODE_DEBUT");
        // Both period bounds reach the report as `yyyy-MM-dd` strings derived from the exercice's
        // year number.
        dico.takeValueForKey(new SimpleDateFormat("yyyy-MM-dd").format(ZDateUtil.getLastDayOfYear(exer.exeExercice().intValue())), "PERIODE_FIN");
		// A preselected destination fills both keys at once, keeping the object and its displayed
		// label in step.
		if (canal != null) {
			filters.put("DestinationDepense", canal);
			filters.put("longString", canal.getLongString());
		}

		
		canalSelMdl = new ZTextField.DefaultTextFieldModel(filters, "longString");

		// The listener and panel are created last, after every field they expose has been
		// assigned.
		canalImprPanelListener = new CanalListImprPanelListener();
		mainPanel = new CanalImprPanel(canalImprPanelListener);
	}


	/**
	 * Lance l'impression des destinations a partir de la racine choisie
	 */
	public final void onImprimer() {

	    try {
            // impression par défaut
	    	String jasperName = _isDepense ? J_NAME_SIMPLE_DEPENSE : J_NAME_SIMPLE_RECETTE;

            // on prend le noeud de niveau -1 comme racine par defaut
            EODestinationDepense rootCodeAnalytique = (EODestinationDepense) EOsFinder.fetchObject(getEditingContext(), "DestinationDepense", "niveau=-1", null, null, false);
            // on va chercher sa clé primaire pour le job
            Integer canId = (Integer) ServerCallData.serverPrimaryKeyForObject(getEditingContext(), rootCodeAnalytique).valueForKey("idDestinationDepense");
            // `LOLFID` always starts as the key of the node at level -1. It is replaced only if a
            // destination is stored in `filters`.
            dico.takeValueForKey(canId, "LOLFID");

            EODestinationDepense canal = (EODestinationDepense) filters.get("DestinationDepense");

            if (canal != null) {
                // The identifier is read from the server-side primary key under
                // `idDestinationDepense`, so the report receives the database key of the chosen
                // node.
                Integer racine = (Integer) ServerCallData.serverPrimaryKeyForObject(getEditingContext(), canal).valueForKey("idDestinationDepense");
                ZLogger.verbose("racine="+racine);
                dico.takeValueForKey(racine, "LOLFID");
            }

            ZLogger.verbose("racine2=" + dico.valueForKey("LOLFID"));

		    // A null path means no PDF was produced, and nothing is opened.
		    String pdfPath = imprimerReportByThreadPdf(getEditingContext(), myApp.temporaryDir, dico, jasperName, getFileNameWithExtension(ZFileUtil.removeExtension(jasperName), 1), null, getMyDialog(), null);
			if (pdfPath != null) {
				myApp.openPdfFile(pdfPath);
			}
		} catch (Exception e) {
            // Failures in the fetch, key lookups, casts or the report run are shown in a dialog
            // rather than rethrown.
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
	 * Hands the panel the controller's close and print actions, the shared `filters` map, the root
	 * text model and the two root actions.
	 */
	private class CanalListImprPanelListener  implements CanalImprPanel.ICanalImprPanelListener {
		public Action actionClose() {
			return  DestinlImprCtrl.this.actionClose;
		}

		public Action actionImprimer() {
			return  DestinlImprCtrl.this.actionImprimer;
		}

		public Map getFilters() {
			return filters;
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
				
				// The selection dialog opens on the currently chosen destination, if any, and
				// receives the same expense-or-revenue flag.
				final DestinSelectCtrl objSelectCtrl = new DestinSelectCtrl(getEditingContext(), exercice, (EODestinationDepense) filters.get("DestinationDepense"), _isDepense);
				// Only a return value of 1 updates `filters`. Otherwise the earlier root stays
				// selected.
				if (objSelectCtrl.openDialog(getMyDialog(), true) == 1) {
					final EODestinationDepense canal = objSelectCtrl.getSelectedDestin();
					filters.put("DestinationDepense", canal);
					filters.put("longString", canal.getLongString());
					try {
						// Refreshing after both keys are written lets the text field show the new
						// label.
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
				// Clearing both keys sends `onImprimer` back to the level -1 default root and
				// empties the displayed label.
				filters.put("DestinationDepense", null);
				filters.put("longString", null);
				try {
					mainPanel.updateData();
				} catch (Exception e1) {
					showErrorDialog(e1);
				}
		   }	  
	   }

}
