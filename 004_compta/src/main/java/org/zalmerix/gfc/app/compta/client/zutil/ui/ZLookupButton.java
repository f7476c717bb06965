/*
 * Each click builds a modal dialog listing the model's current data. Typing in the filter field
 * re-filters the list and notifies the listener. A double-click or Ok hands the selected value to
 * listener.setNewValue and disposes the dialog, while Annuler disposes it without a value. initGUI
 * sets the icon and tooltip, and updateData enables the button only when there is data to choose
 * from.
 */
package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ZListModel;

/**
 * Bouton qui ouvre une liste de choix filtrable (celle du modèle) ; l'élément choisi (double-clic
 * ou Ok) est remis à l'écouteur.
 */
public class ZLookupButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final IZLookupButtonModel model;
	private final IZLookupButtonListener listener;

	public ZLookupButton(IZLookupButtonModel model, IZLookupButtonListener listener) {
		super();
		this.model = model;
		this.listener = listener;
		// A fresh dialog and list model are built on every click, so the list always reflects what
		// model.getDatas() returns at that moment.
		addActionListener(e -> ouvrir());
	}

	public void initGUI() {
		setIcon(model.getIcon());
		setToolTipText(model.getActionDescription());
		setFocusable(false);
	}

	/**
	 * L'état du bouton suit la présence de choix.
	 */
	public void updateData() {
		// Disabled when the model returns null or an empty collection, so the dialog cannot be
		// opened with nothing in it.
		Collection<?> datas = model.getDatas();
		setEnabled(datas != null && !datas.isEmpty());
	}

	private void ouvrir() {
		// Application-modal: setVisible(true) at the end blocks the caller until a double-click,
		// Ok or Annuler disposes the dialog.
		final JDialog dialog = new JDialog(model.getMyWindow(), model.getTitle(), JDialog.ModalityType.APPLICATION_MODAL);
		final ZListModel listModel = new ZListModel();
		listModel.setDatas(model.getDatas());
		final JList<Object> liste = new JList<>(listModel);
		final JTextField filtre = new JTextField();
		filtre.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				filtrer();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				filtrer();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				filtrer();
			}

			private void filtrer() {
				// Every edit reapplies the whole field text to the list model, then tells the
				// listener.
				listModel.setFilterText(filtre.getText());
				listener.onTextHasChanged();
			}
		});
		liste.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double click on a selected row counts, and onDbClick fires before
				// setNewValue.
				if (e.getClickCount() == 2 && liste.getSelectedValue() != null) {
					listener.onDbClick();
					choisir(dialog, liste.getSelectedValue());
				}
			}
		});
		JButton ok = new JButton("Ok");
		// With no row selected, Ok passes null, which choisir ignores, so the dialog just closes.
		ok.addActionListener(e -> choisir(dialog, liste.getSelectedValue()));
		JButton annuler = new JButton("Annuler");
		annuler.addActionListener(e -> dialog.dispose());
		JPanel boutons = new JPanel();
		boutons.add(ok);
		boutons.add(annuler);
		JPanel contenu = new JPanel(new BorderLayout(4, 4));
		contenu.add(filtre, BorderLayout.NORTH);
		contenu.add(new JScrollPane(liste), BorderLayout.CENTER);
		contenu.add(boutons, BorderLayout.SOUTH);
		dialog.setContentPane(contenu);
		// Falls back to 400x400 when the model gives no preferred size.
		dialog.setSize(model.getPreferredSize() != null ? model.getPreferredSize() : new Dimension(400, 400));
		dialog.setLocationRelativeTo(model.getMyWindow());
		dialog.setVisible(true);
	}

	private void choisir(JDialog dialog, Object valeur) {
		// A null value is never forwarded, so setNewValue only receives real choices.
		if (valeur != null) {
			listener.setNewValue(valeur);
		}
		dialog.dispose();
	}

	/**
	 * Les choix proposés et la présentation de la liste.
	 */
	public interface IZLookupButtonModel {
		Collection<?> getDatas();

		String getActionDescription();

		ImageIcon getIcon();

		Window getMyWindow();

		String getTitle();

		Dimension getPreferredSize();
	}

	/**
	 * Reçoit le choix et les évènements de la liste.
	 */
	public interface IZLookupButtonListener {
		void setNewValue(Object value);

		void onTextHasChanged();

		void onDbClick();
	}
}
