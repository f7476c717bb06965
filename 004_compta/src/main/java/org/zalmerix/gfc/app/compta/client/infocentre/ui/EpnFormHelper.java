/*
 * Builds a small form panel holding a date picker whose value is read from and written back
 * through two caller-supplied callbacks. An anonymous model converts between the picker's
 * LocalDate and CktlGFCDate. On reads it calls the getter and keeps only the calendar date. On
 * writes it turns the LocalDate into the start of that day and passes it to the setter. The parent
 * window given by the caller is stored in the model and handed back to the picker through
 * getParentWindow.
 */
package org.zalmerix.gfc.app.compta.client.infocentre.ui;

import java.awt.Window;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZStringDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EpnFormHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(EpnFormHelper.class);
	
	public interface DateSetterFunctionalInterface {
		void setDate(CktlGFCDate param);
	}

	public interface DateGetterFunctionalInterface {
		CktlGFCDate getDate();
	}
	
	/**
	 * Each call creates a new panel and model. The getter and setter are called whenever the field
	 * reads or writes its value, not once here, so they must stay usable for as long as the panel
	 * is shown.
	 */
	public static ZFormPanel creerFourchetteDatePanel(String label, DateSetterFunctionalInterface dateSetter, DateGetterFunctionalInterface dateGetter, Window parentWindow) {
		
		MyAbstractDatePickerFieldModel dateMdl = new MyAbstractDatePickerFieldModel(parentWindow) {
			public LocalDate getValue() {
				CktlGFCDate date = dateGetter.getDate();
				return date != null ? date.getDate().toLocalDate() : null;
			}

			// A null value clears the date, because the setter then receives parseOptional(null).
			// Any non-null value is cast to LocalDate, so the picker must only pass that type.
			public void setValue(Object value) {
				DateTime dateTime = null;
				if (value != null) {
					LocalDate localDate = (LocalDate) value;
					dateTime = localDate.toDateTimeAtStartOfDay();
				}
				dateSetter.setDate(CktlGFCDate.parseOptional(dateTime));
			}
		};
		
		ZFormPanel dateFormPanel = new ZFormPanel();
		ZStringDatePickerField dateSaisieField = new ZStringDatePickerField(dateMdl, ZIcon.getIconForName("7days_16"));
		dateSaisieField.getMyTexfield().setColumns(8);
		dateFormPanel.add(dateSaisieField);
		return dateFormPanel;
	}	

	/**
	 * Holds only the parent window for the picker; reading and writing the value are left to each
	 * anonymous subclass.
	 */
	private static abstract class MyAbstractDatePickerFieldModel implements ZTextField.IZTextFieldModel, ZDatePickerField.IZDatePickerFieldModel {

		private final Window parentWindow;

		MyAbstractDatePickerFieldModel(Window parentWindow) {
			this.parentWindow = parentWindow;
		}

		public Window getParentWindow() {
			return parentWindow;
		}
	}

}
