/*
 * Shows a read-only row of debit and credit totals for three amount groups (AE, CP and Rec),
 * building only the groups the configurator enables. Each text field gets a model that reads one
 * amount from the bean the provider returns at that moment. Callers must construct the panel, call
 * initGUI once, then call updateData whenever the totals change. The same configurator flags
 * decide both which fields are built and which are refreshed.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lombok.Builder;
import lombok.Data;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotauxBudgetairesPanel extends JPanel {
  private static final Logger LOGGER = LoggerFactory.getLogger(TotauxBudgetairesPanel.class);

  private static final long serialVersionUID = 1L;

  private final TotauxBudgetairesPanelProvider provider;
  /**
   * The configurator must give the same flag answers in initGUI and updateData, since updateData
   * refreshes exactly the fields that initGUI built.
   */
  private EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator panelConfig;

  /**
   * Each field stays null when its group is disabled in the configurator.
   */
  private ZTextField aeDebit;
  private ZTextField aeCredit;
  private ZTextField cpDebit;
  private ZTextField cpCredit;
  private ZTextField recDebit;
  private ZTextField recCredit;


  public TotauxBudgetairesPanel(TotauxBudgetairesPanelProvider provider, EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator config) {
    this.provider = provider;
    this.panelConfig = config;
  }

  /**
   * Each enabled group adds its debit field, then its credit field, to one horizontal box, in the
   * order AE, CP, Rec. With only CP enabled, the row holds just "Débit CP" and "Crédit CP".
   */
  public void initGUI() {
    Box line = Box.createHorizontalBox();

    if (panelConfig.isAfficherAe()){
      this.aeDebit = buildFieldAEDebit();
      line.add(new ZLabeledComponent("Débit AE : ", this.aeDebit, 0, -1));
      this.aeCredit = buildFieldAECredit();
      line.add(new ZLabeledComponent("Crédit AE : ", this.aeCredit, 0, -1));
    }

    if (panelConfig.isAfficherCp()) {
      this.cpDebit = buildFieldCPDebit();
      line.add(new ZLabeledComponent("Débit CP : ", this.cpDebit, 0, -1));
      this.cpCredit = buildFieldCPCredit();
      line.add(new ZLabeledComponent("Crédit CP : ", this.cpCredit, 0, -1));
    }

    if (panelConfig.isAfficherRec()) {
      this.recDebit = buildFieldrecDebit();
      line.add(new ZLabeledComponent("Débit Rec. : ", this.recDebit, 0, -1));
      this.recCredit = buildFieldrecCredit();
      line.add(new ZLabeledComponent("Crédit Rec. : ", this.recCredit, 0, -1));
    }

    add(line, BorderLayout.CENTER);
  }

  /**
   * Must run only after initGUI, because the fields it refreshes are created there. Each field
   * pulls its value through its model rather than being given one.
   */
  public void updateData() {
    if (panelConfig.isAfficherAe()) {
      this.aeDebit.updateData();
      this.aeCredit.updateData();
    }

    if (panelConfig.isAfficherCp()) {
      this.cpDebit.updateData();
      this.cpCredit.updateData();
    }

    if (panelConfig.isAfficherRec()) {
      this.recDebit.updateData();
      this.recCredit.updateData();
    }
  }

  private ZTextField buildFieldrecCredit() {
    ZTextField ret = initField();
    // getValue calls provider.getBean() on every read, so a new bean from the provider shows up at
    // the next updateData. The bean's amount must be non-null because value() is called on it.
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getRecCredit().value();
      }
    });
    return ret;
  }

  private ZTextField buildFieldrecDebit() {
    ZTextField ret = initField();
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getRecDebit().value();
      }
    });
    return ret;
  }

  private ZTextField buildFieldCPCredit() {
    ZTextField ret = initField();
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getCpCredit().value();
      }
    });
    return ret;
  }

  private ZTextField buildFieldCPDebit() {
    ZTextField ret = initField();
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getCpDebit().value();
      }
    });
    return ret;
  }

  private ZTextField buildFieldAECredit() {
    ZTextField ret = initField();
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getAeCredit().value();
      }
    });
    return ret;
  }

  private ZTextField buildFieldAEDebit() {
    ZTextField ret = initField();
    ret.setMyModel(new FieldModel() {
      @Override
      public Object getValue() {
        return provider.getBean().getAeDebit().value();
      }
    });
    return ret;
  }

  /**
   * Sets the shared display-only look: 9 columns, number display format, right alignment, not
   * editable, no border.
   */
  private ZTextField initField() {
    ZTextField ret = new ZTextField();
    ret.getMyTexfield().setColumns(9);
    ret.setFormat(ZConst.FORMAT_DISPLAY_NUMBER);
    ret.getMyTexfield().setHorizontalAlignment(SwingConstants.RIGHT);
    ret.getMyTexfield().setEditable(false);
    ret.getMyTexfield().setBorder(BorderFactory.createEmptyBorder());
    // The colour is taken from the panel's background when the field is created, so a later change
    // to the panel background does not reach existing fields.
    ret.getMyTexfield().setBackground(this.getBackground().brighter());
    return ret;
  }

  /**
   * setValue does nothing because the fields are never edited, so each model only has to supply
   * getValue.
   */
  private abstract class FieldModel implements ZTextField.IZTextFieldModel {
    public void setValue(Object value) {
    }
  }

  /**
   * Supplies the current totals; the models call it on each refresh and do not cache the result.
   */
  public static interface TotauxBudgetairesPanelProvider {
    TotauxBudgetairesPanelBean getBean();
  }

  /**
   * Lombok generates the getters used by the field models, and the builder used by EMPTY.
   */
  @Data
  @Builder
  public static class TotauxBudgetairesPanelBean {
    private Montant aeCredit;
    private Montant aeDebit;
    private Montant cpCredit;
    private Montant cpDebit;
    private Montant recCredit;
    private Montant recDebit;

    /**
     * Fills all six amounts with Montant.ZERO, giving a bean whose values the field models can
     * read before any real totals exist.
     */
    public static TotauxBudgetairesPanelBean EMPTY() {
      return TotauxBudgetairesPanelBean
        .builder()
        .aeCredit(Montant.ZERO)
        .aeDebit(Montant.ZERO)
        .cpCredit(Montant.ZERO)
        .cpDebit(Montant.ZERO)
        .recCredit(Montant.ZERO)
        .recDebit(Montant.ZERO)
        .build();
    }
  }
}
