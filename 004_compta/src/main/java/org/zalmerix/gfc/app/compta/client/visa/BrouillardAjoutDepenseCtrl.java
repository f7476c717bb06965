/*
 * Concrete counterpart entry form with a title chosen by the caller, or a default one, and a fixed
 * 420 by 200 window. It replaces the panel built by the parent constructor with one wired to its
 * own listener, which hands over the same parent models and actions. Its action id is a constant,
 * so the permitted management codes are those the user holds for that id.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe pour le formulaire de saisie des contre parties
 */
public class BrouillardAjoutDepenseCtrl extends BrouillardAjoutCtrl {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardAjoutDepenseCtrl.class);
	
	private static final String DEFAULT_TITLE = "Nouvelle contre-partie";	
	private static final Dimension WINDOW_DIMENSION = new Dimension(420, 200);
	
	/**
	 * Set only after the parent constructor returns; getTitle reads it when createModalDialog
	 * builds the window, by which time it is set.
	 */
	private String title;
	
	public BrouillardAjoutDepenseCtrl(EOEditingContext emg, EOQualifier qualPco, String title) throws Exception {
		super(emg, qualPco);
		this.title = title;
		// Rebuilds the panel after the parent constructor has already created one. This later
		// panel is the one createModalDialog initialises and mainPanel returns.
		saisiePanel = new BrouillardAjoutPanel(new SaisiePanelListener());
	}

	public BrouillardAjoutDepenseCtrl(EOEditingContext emg, EOQualifier qualPco) throws Exception {
		this(emg, qualPco, DEFAULT_TITLE);
	}

    /**
     * Returns exactly the parent's models and actions, so the rebuilt panel edits the same
     * dicoSaisie and combo models.
     */
    private final class SaisiePanelListener implements BrouillardAjoutPanel.IBrouillardAjoutPanelListener {

        /** {@inheritDoc} */
        @Override
        public Action actionValider() {
            return actionValider;
        }

        /** {@inheritDoc} */
        @Override
        public Action actionClose() {
            return actionClose;
        }

        /** {@inheritDoc} */
        @Override
        public Map getFilters() {
            return dicoSaisie;
        }

        /** {@inheritDoc} */
        @Override
        public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
            return pcoLookupModel;
        }

        /** {@inheritDoc} */
        @Override
        public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
            return pcoLookupListener;
        }

        /** {@inheritDoc} */
        @Override
        public ZEOComboBoxModel getGestionModel() {
            return myGestionComboBoxModel;
        }

        /** {@inheritDoc} */
        @Override
        public ZTextField.IZTextFieldModel getPcoNumModel() {
            return pcoNumFieldModel;
        }

        /** {@inheritDoc} */
        @Override
        public DefaultComboBoxModel getSensModel() {
            return mySensComboBoxModel;
        }
    }	
	
	@Override
	protected String getTitle(){
		return title;
	}
	
	@Override
	protected String getActionId() {

		// The parent constructor calls this before this class's fields are set; a constant works
		// there.
		return "VIDE";
	}
    
    @Override
    protected Dimension getWindowSize() {
    	return WINDOW_DIMENSION;
    }

	/**
	 * Returns the same size as getWindowSize.
	 */
	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return saisiePanel;
	}

	@Override
	public String title() {
		return title;
	}

}
