/*
 * Builds the entry form for one ImDgp record, with a whole-number delay field, start and end date
 * pickers, and Validate and Close buttons below. Every field reads and writes the map returned by
 * the listener's getvalues, under the keys imdgDgp, imdgDebut and imdgFin. The controller fills
 * that same map before opening and reads it on save. The two date providers store NSTimestamp
 * values so that the controller's casts hold, and updateInputMap binds Escape and F10 to the
 * listener's close and validate actions.
 */
package org.zalmerix.gfc.app.admin.client.imdgp.ui;

import com.webobjects.foundation.NSTimestamp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImDgpSaisiePanel extends ZAbstractPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImDgpSaisiePanel.class);

	/**
	 * Width passed to buildLabelField for each label, so the three rows line up.
	 */
	private static final int LABEL_WIDTH = 100;

	private final IImDgpSaisiePanelListener myListener;

	private final ZTextField dgp;
	private ZDatePickerField fDebut, fFin;

	public ImDgpSaisiePanel(IImDgpSaisiePanelListener listener) {

		// Assigned first because DebutProvider, FinProvider and the number field model all call
		// myListener.getvalues() during construction.
		this.myListener = listener;

		fDebut = new ZDatePickerField(new DebutProvider(), (DateFormat) ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16"));
		// The text field is made editable so a date can be typed as well as picked.
		fDebut.getMyTexfield().setEditable(true);
		fDebut.getMyTexfield().setHorizontalAlignment(SwingConstants.LEFT);
		fDebut.getMyTexfield().setColumns(10);

		fFin = new ZDatePickerField(new FinProvider(), (DateFormat) ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16"));
		fFin.getMyTexfield().setEditable(true);
		fFin.getMyTexfield().setHorizontalAlignment(SwingConstants.LEFT);
		fFin.getMyTexfield().setColumns(10);

		// Bound to the imdgDgp key, which valideSaisie reads back with an Integer cast.
		dgp = new ZNumberField(new ZNumberField.IntegerFieldModel(myListener.getvalues(), "imdgDgp"), new Format[] { ZConst.FORMAT_ENTIER }, ZConst.FORMAT_ENTIER);
		dgp.getMyTexfield().setColumns(10);

		final ArrayList comps = new ArrayList();
		comps.add(ZFormPanel.buildLabelField("D\u00e9lai (jours) : ", dgp, LABEL_WIDTH));
		comps.add(ZFormPanel.buildLabelField("D\u00e9but", fDebut, LABEL_WIDTH));
		comps.add(ZFormPanel.buildLabelField("Fin", fFin, LABEL_WIDTH));

		final JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(comps, 5), BorderLayout.NORTH);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		p.setBorder(ZUiUtil.createMargin());
		setLayout(new BorderLayout());


		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

		add(p, BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);

		updateInputMap();

	}

	private final JPanel buildBottomPanel() {
		final ArrayList a = new ArrayList();
		a.add(myListener.actionValider());
		a.add(myListener.actionClose());

		final JPanel box = ZUiUtil.buildGridLine(ZUiUtil.getButtonListFromActionList(a));
		box.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		final JPanel p = new JPanel();

		((FlowLayout) p.getLayout()).setAlignment(FlowLayout.CENTER);

		p.add(box);

		return p;
	}


	public void updateData() throws Exception {
		// Re-reads each of the three fields from the shared map, so they show the map's current
		// contents.
		dgp.updateData();
		fDebut.updateData();
		fFin.updateData();

	}

	public void updateInputMap() {

		// Clearing first removes any earlier bindings on this panel before the two keys are set.
		getActionMap().clear();
		getInputMap().clear();

		final KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		final KeyStroke f10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);

		getActionMap().put("ESCAPE", myListener.actionClose());
		getActionMap().put("F10", myListener.actionValider());

		// WHEN_IN_FOCUSED_WINDOW makes both keys work wherever focus sits in the dialog, not only
		// on this panel.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10, "F10");

	}

	private final class DebutProvider extends ZTextField.DefaultTextFieldModel implements ZDatePickerField.IZDatePickerFieldModel {

		public DebutProvider() {
			super(myListener.getvalues(), "imdgDebut");
		}

		@Override
		public Object getValue() {
			return super.getValue();
		}

		@Override
		public void setValue(Object value) {
			// The value is reset to null first, so a null or non-Date input leaves the entry as
			// setValue(null) set it. A Date is wrapped as an NSTimestamp, the type that
			// valideSaisie casts imdgDebut to.
			super.setValue(null);
			if (value != null && value instanceof Date) {
				super.setValue(new NSTimestamp((Date) value));
			}
		}

		@Override
		public Window getParentWindow() {
			// Parent window for the picker, taken from the controller's dialog.
			return myListener.getWindow();
		}

	}

	private final class FinProvider extends ZTextField.DefaultTextFieldModel implements ZDatePickerField.IZDatePickerFieldModel {

		public FinProvider() {
			super(myListener.getvalues(), "imdgFin");
		}

		@Override
		public Object getValue() {
			return super.getValue();
		}

		@Override
		public void setValue(Object value) {
			// Follows the same reset-then-wrap rule as DebutProvider, for the imdgFin entry.
			super.setValue(null);
			if (value != null && value instanceof Date) {
				super.setValue(new NSTimestamp((Date) value));
			}
		}

		@Override
		public Window getParentWindow() {
			return myListener.getWindow();
		}

	}

	/**
	 * Implemented by the inner listener of ImDgpSaisieCtrl, which supplies the shared map, the two
	 * actions and its dialog.
	 */
	public static interface IImDgpSaisiePanelListener {

		public Map getvalues();

		public Action actionClose();

		public Action actionValider();

		public Window getWindow();

	}

}
