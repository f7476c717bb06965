/*
 * Last step of a wizard. getContentPanel builds two tables over two display groups. updateData
 * fills them from the listener's to-visa and to-reject lists, refreshes both tables, then calls
 * onDisplay. onDisplay enables the listener's specialAction1 when at least one titre is listed.
 * Previous reverts this panel's own child editing context before going back, Next stays disabled,
 * and Close and End stay enabled. getContentPanel must run before updateData, since it creates the
 * tables.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Dernière étape du visa des titres : récapitulatif des titres à viser et à rejeter, le visa se
 * déclenche par l'action Viser.
 */
public class VisaTitreStepRecapPanel extends ZKarukeraStepPanel {
	private static final long serialVersionUID = 1L;
	private static final String TOPTITLE = "Récapitulatif";
	private static final String TOPMESSAGE = "Vérifiez les titres à viser et à rejeter, puis cliquez sur Viser.";

	private final IBordereauRecapListener myListener;
	/**
	 * Both display groups live as long as the panel. updateData only replaces their content.
	 */
	private final EODisplayGroup titresAViserDg = new EODisplayGroup();
	private final EODisplayGroup titresARejeterDg = new EODisplayGroup();
	/**
	 * Null until getContentPanel runs. Each call to getContentPanel replaces both tables.
	 */
	private ZEOTable titresAViserTable;
	private ZEOTable titresARejeterTable;

	public VisaTitreStepRecapPanel(IBordereauRecapListener vListener) {
		myListener = vListener;
		// A child editing context of the listener's parent context, so onPrev can revert what was
		// done here without touching the parent.
		setEditingContext(new EOEditingContext(myListener.getParentEditingContext()));
	}

	public void updateData() throws Exception {
		// Each listener list is copied into an NSArray before display.
		titresAViserDg.setObjectArray(new NSArray(myListener.getTitresAViser()));
		titresARejeterDg.setObjectArray(new NSArray(myListener.getTitresARejeter()));
		titresAViserTable.updateData();
		titresARejeterTable.updateData();
		// onDisplay runs after both groups are filled, so the action follows the new counts.
		onDisplay();
	}

	public JPanel getContentPanel() {
		titresAViserTable = buildTable(titresAViserDg);
		titresARejeterTable = buildTable(titresARejeterDg);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildPanel("Titres à viser", titresAViserTable),
				buildPanel("Titres à rejeter", titresARejeterTable));
		// Gives both tables an equal share of extra height.
		splitPane.setResizeWeight(0.5);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(splitPane, BorderLayout.CENTER);
		return mainPanel;
	}

	private ZEOTable buildTable(EODisplayGroup dg) {
		Vector<ZEOTableModelColumn> cols = new Vector<ZEOTableModelColumn>();
		cols.add(new ZEOTableModelColumn(dg, "gestion.gesCode", "Code gestion", 84));
		cols.add(new ZEOTableModelColumn(dg, "numTr", "N° titre", 90));
		cols.add(new ZEOTableModelColumn(dg, "nomDebiteurTitre", "Débiteur", 300));
		// Both tables show the rejection-reason column, including the to-visa table.
		cols.add(new ZEOTableModelColumn(dg, "titMotifRejet", "Motif de rejet", 200));
		ZEOTableModelColumn colTtc = new ZEOTableModelColumn(dg, "titTtc", "Montant TTC", 100);
		colTtc.setAlignment(SwingConstants.RIGHT);
		colTtc.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		colTtc.setColumnClass(BigDecimal.class);
		cols.add(colTtc);
		return new ZEOTable(new ZEOTableModel(dg, cols));
	}

	private JPanel buildPanel(String titre, ZEOTable table) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		panel.add(ZUiUtil.buildTitlePanel(titre, null, ZConst.BG_COLOR_TITLE, null, null), BorderLayout.PAGE_START);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * L'action Viser est active dès qu'il y a un titre à viser ou à rejeter.
	 */
	public void onDisplay() {
		// Example: 0 titres to visa and 2 to reject give 2 > 0, so the action is enabled. 0 and 0
		// disable it.
		specialAction1().setEnabled(titresAViserDg.displayedObjects().count() + titresARejeterDg.displayedObjects().count() > 0);
	}

	public String getTitle() {
		return TOPTITLE;
	}

	public String getCommentaire() {
		return TOPMESSAGE;
	}

	public Dimension getPanelDimension() {
		return myListener.getPanelDimension();
	}

	public boolean isPrevVisible() {
		return true;
	}

	public boolean isNextVisible() {
		return true;
	}

	public boolean isCloseVisible() {
		return true;
	}

	public boolean isPrevEnabled() {
		return true;
	}

	public boolean isNextEnabled() {
		// Disabled because this is the last step. The action is triggered through specialAction1.
		return false;
	}

	public boolean isEndEnabled() {
		return true;
	}

	public boolean isCloseEnabled() {
		return true;
	}

	public void onPrev() {
		// Changes in this panel's context are dropped before the listener moves back.
		getEditingContext().revert();
		myListener.onPrev();
	}

	public void onNext() {
		myListener.onNext();
	}

	public void onClose() {
		myListener.onClose();
	}

	public boolean valideSaisie() throws Exception {
		// No check at this step.
		return true;
	}

	public AbstractAction specialAction1() {
		// The action belongs to the listener. This panel only sets its enabled state.
		return myListener.specialAction1();
	}

	/**
	 * Only getTitresAViser, getTitresARejeter, getParentEditingContext, getPanelDimension,
	 * specialAction1 and the navigation callbacks are called here.
	 */
	public interface IBordereauRecapListener extends ZKarukeraStepListener {
		ArrayList getTitresAViser();

		ArrayList getTitresARejeter();

		EOComptaTitre getTitre();
	}
}
