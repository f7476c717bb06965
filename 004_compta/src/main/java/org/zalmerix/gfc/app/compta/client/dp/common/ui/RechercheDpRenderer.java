package org.zalmerix.gfc.app.compta.client.dp.common.ui;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;

public class RechercheDpRenderer extends BeanDefaultTexteTableCellRenderer {

  private static final long serialVersionUID = 1L;

  /**
   * La demande de paiement de la ligne est elle eligible a la consommation de CP
   * @param table Liste contenant des lignes
   * @param row La ligne a tester
   * @return Boolean true si eligible, false sinon
   */
  private Boolean isEligibleConsoCP(JTable table, int row) {
  	// This cast assumes the renderer is only installed on a BeanJTable of
  	// RechercheDpRepresentation. Any other table throws ClassCastException here.
  	final BeanJTable<RechercheDpRepresentation> tableRechercheDp = (BeanJTable<RechercheDpRepresentation>) table;
  	// The table is wrapped in a TableSorter, so the view row must be mapped to the model row.
  	// Testing the view index directly would check the wrong demande once the user sorts a column.
  	final int modelRow = ((BeanJTable<RechercheDpRepresentation>) tableRechercheDp).getRowIndexInModel(row);
  	final RechercheDpRepresentation rechercheDp  = tableRechercheDp.getBeanTableModel().getRow(modelRow);
  	// A null flag counts as eligible. Only an explicit TRUE greys the row out.
  	if (rechercheDp.getNonEligibleConsoCp() != null && rechercheDp.getNonEligibleConsoCp() == true) {
  	  return false;
  	}  	
  	return true;
  }  

	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// rendu des proprietes "par defaut" (alignement...)		

    if (!isSelected) {      
      if (isEligibleConsoCP(table, row)) {
        setEnabled(true);
      } else {
        setEnabled(false);
      }
    }		

		// Format des données
		if (value instanceof Boolean) {		  
      // Boolean cells show 'O' or 'N'. A null value is not a Boolean and keeps the default text.
      setValue(Objects.equals(value, Boolean.TRUE) ? 'O' : 'N');		          
		}		
		
		return component;
	}
}
