package org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;

/**
 * Totaux d'un brouillard : débit, crédit et, si demandé, le solde (en rouge s'il n'est pas nul).
 * {@link #initGUI()} construit le panneau, {@link #updateData()} relit les totaux du fournisseur.
 */
public class ZPanelBalance extends JPanel {

	private static final long serialVersionUID = 1L;

	private final IZPanelBalanceProvider provider;
	private final boolean avecSolde;
	private final JLabel debit = new JLabel();
	private final JLabel credit = new JLabel();
	private final JLabel solde = new JLabel();

	public ZPanelBalance(IZPanelBalanceProvider provider) {
		this(provider, true);
	}

	/**
	 * @param avecSolde true pour afficher aussi le solde
	 */
	public ZPanelBalance(IZPanelBalanceProvider provider, boolean avecSolde) {
		super(new FlowLayout(FlowLayout.RIGHT, 8, 2));
		this.provider = provider;
		this.avecSolde = avecSolde;
	}

	public void initGUI() {
		removeAll();
		add(new JLabel("Total débit :"));
		add(debit);
		add(new JLabel("Total crédit :"));
		add(credit);
		if (avecSolde) {
			add(new JLabel("Solde :"));
			add(solde);
		}
	}

	public void updateData() {
		BigDecimal d = nonNull(provider.getDebitValue());
		BigDecimal c = nonNull(provider.getCreditValue());
		debit.setText(ZConst.FORMAT_DECIMAL.format(d));
		credit.setText(ZConst.FORMAT_DECIMAL.format(c));
		BigDecimal s = d.subtract(c);
		solde.setText(ZConst.FORMAT_DECIMAL.format(s));
		solde.setForeground(s.signum() == 0 ? Color.BLACK : Color.RED);
	}

	private static BigDecimal nonNull(BigDecimal valeur) {
		return valeur == null ? BigDecimal.ZERO : valeur;
	}

	/**
	 * Fournit les totaux affichés.
	 */
	public interface IZPanelBalanceProvider {
		BigDecimal getDebitValue();

		BigDecimal getCreditValue();
	}
}
