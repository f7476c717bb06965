/*
 * Shows a text area for the reason a payment request is put on hold, with the model's hold and
 * close buttons underneath. On each key release, the text is cut to 500 characters. The label
 * under the area is then refreshed with the number of characters left, and the model is told the
 * reason changed. The constructor only stores the model and sets the layout. initGUI must run
 * before updateData, because initGUI creates the text area.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextArea;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;

@SuppressWarnings("serial")
public class DpMiseEnInstancePanel extends ZKarukeraPanel {

	/**
	 * These set the visible size of the reason area in rows and columns. They do not limit the
	 * text length, which the key adapter caps at 500.
	 */
	private static final int MOTIF_MISE_EN_INSTANCE_ROWS = 10;
	private static final int MOTIF_MISE_EN_INSTANCE_COLUMNS = 50;

  public interface IDPMiseEnInstanceMdl {
    Action mettreEnInstance();
    Action fermer();
    void onMotifMiseEnInstanceChanged();
    ZTextField.IZTextFieldModel motifMiseEnInstanceModel();
  }

  private IDPMiseEnInstanceMdl model;
  private ZTextArea motifMiseEnInstance;
  /**
   * Shows how many of the 500 characters are left. initGUI places it at the bottom of the
   * ZTextArea, and updateCount rewrites it.
   */
  private JLabel remainingLabel = new JLabel();

  public DpMiseEnInstancePanel(IDPMiseEnInstanceMdl model) {
    super();
    setLayout(new BorderLayout());
    this.model = model;
  }

  public void initGUI() {
    motifMiseEnInstance = new ZTextArea(model.motifMiseEnInstanceModel());
    motifMiseEnInstance.getMyTextArea().setColumns(MOTIF_MISE_EN_INSTANCE_COLUMNS);
    motifMiseEnInstance.getMyTextArea().setRows(MOTIF_MISE_EN_INSTANCE_ROWS);

    motifMiseEnInstance.getMyTextArea().addKeyListener(new TextareaKeyAdapter());
    motifMiseEnInstance.add(remainingLabel, BorderLayout.PAGE_END);

    JPanel motifMiseEnInstancePanel = ZUiUtil.encloseInPanelWithTitle("Motif de la mise en instance", null, ZConst.BG_COLOR_TITLE, motifMiseEnInstance, null, null);
    JPanel actionsPanel = buildActionsPanel();
    // Sets the label from the text the model's field already holds; for example, an empty reason
    // gives "500 caractère(s) restant(s)".
    updateCount();

    this.add(motifMiseEnInstancePanel, BorderLayout.CENTER);
    this.add(actionsPanel, BorderLayout.SOUTH);
  }

  /**
   * Buttons appear in list order: the hold action first, then close.
   */
  private JPanel buildActionsPanel() {
    List<Action> actions = new ArrayList<Action>();
    actions.add(model.mettreEnInstance());
    actions.add(model.fermer());
    JPanel p = new JPanel(new BorderLayout());
    p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));
    return p;
  }

  private class TextareaKeyAdapter extends KeyAdapter{

    @Override
	public void keyReleased(KeyEvent e) {
    	// The same 500 is hard-coded in updateCount. Both must change together, or the count shown
    	// will not match the cut-off.
    	int max = 500;
    	javax.swing.JTextArea text = motifMiseEnInstance.getMyTextArea();
    	// The check runs after the key has changed the text. For example, pasting 520 characters
    	// leaves 500 after this cut, and updateCount then shows 0 remaining.
    	if (text.getText().length() > max) {
    		e.consume();
    		String shortened = text.getText().substring(0, max);
    		text.setText(shortened);
    	}
    	updateCount();
    	// Called after the truncation, so the model sees text that is already capped.
    	model.onMotifMiseEnInstanceChanged();
    }
  }

  private void updateCount() {

	  remainingLabel.setText((500 - motifMiseEnInstance.getMyTextArea().getText().length()) + " caractère(s) restant(s)");
  }

  @Override
  public void updateData() {
    // Delegates to the text area, which is null until initGUI has run.
    motifMiseEnInstance.updateData();
  }

}
