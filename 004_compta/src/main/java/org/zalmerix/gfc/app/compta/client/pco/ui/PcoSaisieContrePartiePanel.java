/*
 * Builds the Swing form for one fiscal year's counterpart settings: an undelivered-invoice
 * account, a third-party counterpart account, a VAT account, a management-code combo and a
 * read-only type label. Every field reads and writes through small inner IZTextFieldModel classes
 * that go straight to the map returned by the listener's dicoValues(), so the panel keeps no data
 * of its own. Editing an account number notifies the listener, and the public updateDataLibelle
 * methods then refresh only the matching read-only label. initGUI must run before updateData or
 * setSaisieEnabled, because they use components created there.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZTooltip;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField.IZTextFieldListener;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField.IZTextFieldModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel UI pour la saisie d'une contrepartie.
 */
public class PcoSaisieContrePartiePanel extends ZKarukeraPanel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PcoSaisieContrePartiePanel.class);

    /**
     * Supplies the shared value map, the fiscal year, the combo model and every action; initGUI
     * dereferences it at once, so it must not be null.
     */
    private IPcoSaisieContrePartiePanelListener myListener;
    
    /**
     * Each account is a pair: an editable number field with a lookup action button, and a wide
     * read-only field showing the resolved account.
     */
    private ZActionField pcoNumCpteFactureNonParvenueField;
    private ZTextField pcoLibelleCpteFactureNonParvenueField;
    
    private ZActionField pcoNumCtrePartieField;
    private ZTextField pcoLibelleCtrePartieField;
    
    private ZActionField pcoNumTvaField;
    private ZTextField pcoLibelleTvaField;
    /**
     * Shows the "pviLibelle" map value as a plain label, so the user cannot edit it.
     */
    private ZLabel pviLibelleField;

    /**
     * Uses the listener's combo model; the panel sets its selection from the map in updateData but
     * never writes the chosen item back.
     */
    private JComboBox myContrePartieGestionField;
   
    /**
     * Only stores the listener; no component exists until initGUI is called.
     */
    public PcoSaisieContrePartiePanel(IPcoSaisieContrePartiePanelListener listener) {
        super();
        this.myListener = listener;
    }

    @Override
    public void initGUI() {
    	myContrePartieGestionField = new JComboBox(myListener.getContrePartieGestionMdl());

    	// Creates the undelivered-invoice fields first, because the form row built below places
    	// them.
    	initGuiCompteFactureNonParvenue();
        pcoNumCtrePartieField = new ZActionField(new PcoNumCtrePartieModel(), myListener.actionPlancoCtrePartieSelect());
        pcoNumCtrePartieField.getMyTexfield().setColumns(10);
        // Lets the listener react to a new counterpart number; the label field does not refresh
        // itself and waits for updateDataLibellePconumCtrePartie.
        pcoNumCtrePartieField.setListener(new IZTextFieldListener() {	
			@Override
			public void afterUpdate() {
				myListener.onPconumCtrePartieUpdated();
			}
		});
        pcoLibelleCtrePartieField = new ZTextField(new PcoLibelleCtrePartieModel());
        pcoLibelleCtrePartieField.getMyTexfield().setColumns(50);
        // Read-only because its model resolves an account object from the map and ignores
        // setValue.
        pcoLibelleCtrePartieField.getMyTexfield().setEditable(false);
        
        pcoNumTvaField = new ZActionField(new PcoNumTvaModel(), myListener.actionPlancoTvaSelect());
        pcoNumTvaField.getMyTexfield().setColumns(10);
        pcoNumTvaField.setListener(new IZTextFieldListener() {	
			@Override
			public void afterUpdate() {
				myListener.onPconumTvaUpdated();
			}
		});
        pcoLibelleTvaField = new ZTextField(new PcoLibelleTvaModel());
        pcoLibelleTvaField.getMyTexfield().setColumns(50);
        pcoLibelleTvaField.getMyTexfield().setEditable(false);
        pviLibelleField = new ZLabel(new PviLibelleModel());

        JLabel labelCpteFactureNonParvenue = new JLabel("Compte de facture non parvenue :");
        
        // Groups the label and its help tooltip icon into one component, so together they fill the
        // label column of the first form row.
        JPanel panelCpteFactureNonParvenue = buildLine(new Component[] {labelCpteFactureNonParvenue,Box.createHorizontalStrut(15),
        		ZTooltip.createTooltipLabel("Compte de facture non parvenue", "Ce compte sera utilisé lors de la génération comptable de la certification du Service Fait.")});
        // Each entry is a two-element array, label then editor, that ZUiUtil.buildForm lays out as
        // one row, in insertion order.
        ArrayList list = new ArrayList();        
        
        
        list.add(new Component[] {panelCpteFactureNonParvenue, buildLine(new Component[] {pcoNumCpteFactureNonParvenueField, pcoLibelleCpteFactureNonParvenueField})});
        // formulaire
        list.add(new Component[] {new JLabel("Compte tiers (contrepartie) :"), buildLine(new Component[] {pcoNumCtrePartieField, pcoLibelleCtrePartieField})});
        list.add(new Component[] {new JLabel("TVA :"), buildLine(new Component[] {pcoNumTvaField, pcoLibelleTvaField})});
        list.add(new Component[] {new JLabel("Code gestion pour la contrepartie :"), myContrePartieGestionField});
        list.add(new Component[] {new JLabel("Type :"), pviLibelleField});

        JPanel formPanel = new JPanel(new BorderLayout());
        // NORTH keeps the form at its preferred height instead of stretching the rows.
        formPanel.add(ZUiUtil.buildForm(list), BorderLayout.NORTH);

        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(formPanel, BorderLayout.CENTER);
        centerPanel.add(buildRightPanel(), BorderLayout.EAST);
     
        this.setLayout(new BorderLayout());        
        this.setBorder(BorderFactory.createTitledBorder((String) null));

        // The title embeds the year from getExercice(), so the listener must already hold a fiscal
        // year when initGUI runs.
        add(encloseInPanelWithTitle("<html>Contrepartie pour l'exercice <b>" + myListener.getExercice().exeExercice() + "</b></html>", null, ZConst.BG_COLOR_TITLE, centerPanel, null, null), BorderLayout.NORTH);

        // An empty CENTER filler takes the extra height, keeping the titled block at the top of
        // the panel.
        add(new JPanel(new BorderLayout()),BorderLayout.CENTER);
    }

	private void initGuiCompteFactureNonParvenue() {
		pcoNumCpteFactureNonParvenueField = new ZActionField(new PcoNumCpteFactureNonParvenueModel(), myListener.actionPlancoFactureNonParvenue());
        pcoNumCpteFactureNonParvenueField.getMyTexfield().setColumns(10);
        pcoNumCpteFactureNonParvenueField.setListener(new IZTextFieldListener() {	
			@Override
			public void afterUpdate() {
				myListener.onPconumFactureNonParvenueUpdated();
			}
		});
        pcoLibelleCpteFactureNonParvenueField = new ZTextField(new PcoLibelleCpteFactureNonParvenueModel());
        pcoLibelleCpteFactureNonParvenueField.getMyTexfield().setColumns(50);
        pcoLibelleCpteFactureNonParvenueField.getMyTexfield().setEditable(false);
	}
    
    /**
     * Stacks the save, cancel and delete buttons vertically, in that order, beside the form.
     */
    private JPanel buildRightPanel() {
        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

        ArrayList list = new ArrayList();
        list.add(myListener.actionCtrePartieEnregistrer());
        list.add(myListener.actionCtrePartieAnnuler());
        list.add(myListener.actionCtrePartieSupprimer());        
        rightPanel.add(ZKarukeraDialog.buildVerticalPanelOfButtonsFromActions(list), BorderLayout.NORTH);

        rightPanel.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

        return rightPanel;
    }

    @Override
    public void updateData() throws Exception {
    	pcoNumCpteFactureNonParvenueField.updateData();
        pcoLibelleCpteFactureNonParvenueField.updateData();
        pcoNumCtrePartieField.updateData();
        pcoLibelleCtrePartieField.updateData();
        pcoNumTvaField.updateData();
        pcoLibelleTvaField.updateData();
        pviLibelleField.updateData();
        // Moves the carets to the start so that long account labels in the 50-column fields show
        // their beginning, which holds the account number.
        this.pcoLibelleCtrePartieField.moveCaret(0);
        this.pcoLibelleTvaField.moveCaret(0);
        // If the stored code is not one of the combo model's items, a non-editable JComboBox keeps
        // its current selection.
        myContrePartieGestionField.setSelectedItem(myListener.dicoValues().get("pviContrepartieGestion"));
    }
    
    
    /**
     * Refreshes only the label after the listener has changed the account object, leaving the
     * number field the user is typing in untouched.
     */
    public void updateDataLibelleCpteFactureNonParvenue(){
        pcoLibelleCpteFactureNonParvenueField.updateData();
    }
    
    public void updateDataLibellePconumCtrePartie(){
        pcoLibelleCtrePartieField.updateData();
    }
    
    public void updateDataLibelleTvaCtrePartie(){
        pcoLibelleTvaField.updateData();
    }

    /**
     * Number text is kept under the interface constant key, apart from the resolved account stored
     * under "factureNonParvenue".
     */
    private class PcoNumCpteFactureNonParvenueModel implements IZTextFieldModel {
        
        public Object getValue()
        {        	
            return myListener.dicoValues().get(IPcoSaisieContrePartiePanelListener.NUMERO_COMPTE_FACTURE_NON_PARVENUE_STRING);

        }
        
        public void setValue(Object value)        {
            myListener.dicoValues().put(IPcoSaisieContrePartiePanelListener.NUMERO_COMPTE_FACTURE_NON_PARVENUE_STRING, value);
        }
    }

    private class PcoLibelleCpteFactureNonParvenueModel implements IZTextFieldModel {
        public Object getValue() {
        	// Returns null when no account is resolved, so the field shows nothing; otherwise it
        	// shows the account's combined number and label.
        	EOComptaPlanComptableExer compteFactureNonParvenue = (EOComptaPlanComptableExer)myListener.dicoValues().get("factureNonParvenue");
        	
        	if (compteFactureNonParvenue==null) {
        		return null;
        	}
        	return compteFactureNonParvenue.pcoNumEtPcoLibelle();
        }
        
        /**
         * Deliberately empty: the displayed text comes from the account object and must not be
         * written back into the map.
         */
        public void setValue(Object value) {
        }
    }

    private class PcoNumCtrePartieModel implements IZTextFieldModel {
        public Object getValue() {
            // Raw counterpart number as typed, separate from the resolved account object under
            // "ctrepartie".
            return myListener.dicoValues().get("pcoNumCtrepartie");
        }
        
        public void setValue(Object value) {
            myListener.dicoValues().put("pcoNumCtrepartie", value);
        }
    }

    private class PcoLibelleCtrePartieModel implements IZTextFieldModel {
        public Object getValue() {
        	// Guards against a missing account before the cast; an object of another type under
        	// this key would throw ClassCastException.
        	if (myListener.dicoValues().get("ctrepartie") == null) {
        		return null;
        	}
        	EOComptaPlanComptableExer compteContrePartie = (EOComptaPlanComptableExer)myListener.dicoValues().get("ctrepartie");
        	return compteContrePartie.pcoNumEtPcoLibelle();
        }
        
        public void setValue(Object value) {
        }
    }

    private class PcoNumTvaModel implements IZTextFieldModel {
        public Object getValue() {
            // Raw VAT number as typed, separate from the resolved account under "tva".
            return myListener.dicoValues().get("pcoNumTva");     
        }
        
        public void setValue(Object value) {
            myListener.dicoValues().put("pcoNumTva", value);
            
        }
    }

    private class PcoLibelleTvaModel implements IZTextFieldModel {
        public Object getValue() {
        	// Same null guard as the counterpart label, here on the "tva" key.
        	if (myListener.dicoValues().get("tva") == null) {
        		return null;
        	}
        	EOComptaPlanComptableExer compteTva = (EOComptaPlanComptableExer)myListener.dicoValues().get("tva");
        	return compteTva.pcoNumEtPcoLibelle();
        }
        
        public void setValue(Object value) {
        }
    }

    /**
     * Feeds the read-only label; setValue still writes to the map, although a label never edits
     * its value.
     */
    private class PviLibelleModel implements IZTextFieldModel {
        public Object getValue() {            
            return myListener.dicoValues().get("pviLibelle");     
        }
        
        public void setValue(Object value) {
            myListener.dicoValues().put("pviLibelle", value);
        }
    }
    
    /**
     * Switches the whole entry mode together: the three number fields, the combo and all six
     * listener actions, which also toggles any button built from them. The label fields are left
     * alone because they are never editable.
     */
    public final void setSaisieEnabled(final boolean bool) {
        pcoNumCpteFactureNonParvenueField.getMyTexfield().setEnabled(bool);
        pcoNumCtrePartieField.getMyTexfield().setEnabled(bool);
        pcoNumTvaField.getMyTexfield().setEnabled(bool);
        myListener.actionCtrePartieAnnuler().setEnabled(bool);
        myListener.actionCtrePartieEnregistrer().setEnabled(bool);
        myListener.actionCtrePartieSupprimer().setEnabled(bool);
        myListener.actionPlancoCtrePartieSelect().setEnabled(bool);
        myListener.actionPlancoTvaSelect().setEnabled(bool);
        myListener.actionPlancoFactureNonParvenue().setEnabled(bool);
        myContrePartieGestionField.setEnabled(bool);
    }

    /**
     * The map keys used by this panel are the constant below plus "factureNonParvenue",
     * "pcoNumCtrepartie", "ctrepartie", "pcoNumTva", "tva", "pviLibelle" and
     * "pviContrepartieGestion".
     */
    public interface IPcoSaisieContrePartiePanelListener {
        /** cle permettant d'acceder au numero du compte de facture non parvenue, dans le dico de valeurs */
        public static final String NUMERO_COMPTE_FACTURE_NON_PARVENUE_STRING = "pcoNumFactureNonParvenueString";
       
        /** retourne le dico des valeurs en lecture/ecriture */
        public Map dicoValues();
        /** retourne l'exercice */
        public EOAdmExercice getExercice();   
        /** execute les actions eventuelles apres la saisie du numero TVA */
        public void onPconumTvaUpdated();   
        /** execute les actions eventuelles apres la saisie du numero de plan comptable */
        public void onPconumCtrePartieUpdated();
        /** execute les actions eventuelles apres la saisie du numero de compte de facture non parvenue */
        public void onPconumFactureNonParvenueUpdated();
        /** retourne le combo de saisie des codes de gestion sous forme d'un combo box model */
        public DefaultComboBoxModel getContrePartieGestionMdl();

        /**
         * setSaisieEnabled calls these getters again and enables whatever they return, so the
         * buttons follow only if the same action instances are returned as the ones used to build
         * them.
         */
        public AbstractAction actionCtrePartieAnnuler();
        public AbstractAction actionCtrePartieSupprimer();
        public AbstractAction actionCtrePartieEnregistrer();
        public AbstractAction actionPlancoTvaSelect();
        public AbstractAction actionPlancoCtrePartieSelect();
		public AbstractAction actionPlancoFactureNonParvenue();       
    }

	

}
