/*
 * Combines a title, a filter field and a list whose model comes from the caller's model object.
 * Each edit of the field filters the list model by the new text, passes the text to the caller's
 * filter method, and then tells the listener. A double click on a row is also reported to the
 * listener, and the selected element is read on demand.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ZListModel;

/**
 * Recherche dans une liste : le texte tapé filtre les éléments du modèle.
 */
public class ZLookupPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final IZLookupPanelModel model;
	private final IZLookupPanelListener listener;
	private final JTextField filterField = new JTextField(15);
	private final ZListModel listModel;
	private final JList<Object> list;

	public ZLookupPanel(IZLookupPanelModel model, IZLookupPanelListener listener) {
		super(new BorderLayout(2, 2));
		this.model = model;
		this.listener = listener;
		// The list model is loaded once here from getDatas; later changes to the source collection
		// show only after setDatas is called again on that model.
		listModel = model.getDataModel();
		listModel.setDatas(model.getDatas());
		list = new JList<>(listModel);
		add(new JLabel(model.getTitle()), BorderLayout.NORTH);
		add(filterField, BorderLayout.CENTER);
		add(new JScrollPane(list), BorderLayout.SOUTH);
		filterField.getDocument().addDocumentListener(new DocumentListener() {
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
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					ZLookupPanel.this.listener.onDbClick();
				}
			}
		});
	}

	private void filtrer() {
		listModel.setFilterText(filterField.getText());
		// The list has already been filtered when this runs, so the listener is told only after
		// both the list and the caller's model have seen the new text.
		model.filter(filterField.getText());
		listener.onTextHasChanged();
	}

	public Object getSelectedValue() {
		return list.getSelectedValue();
	}

	public interface IZLookupPanelModel {
		String getTitle();

		Collection<?> getDatas();

		ZListModel getDataModel();

		void filter(String text);
	}

	public interface IZLookupPanelListener {
		void onTextHasChanged();

		void onDbClick();
	}
}
