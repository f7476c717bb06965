/*
 * Presents a list of beans as a Swing table model, with one row per list element and one column
 * per BeanTableModelColumnInfo. The constructor introspects the bean class once and keeps its
 * property descriptors by name. Cell reads follow the column's property path by reflection, and
 * writes go through the write method of the column's property. Editing is decided by a per-cell
 * predicate when one is set, and otherwise by the column's own flag.
 */
package org.zalmerix.application.client.swing.jtable;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle de table sur une liste de beans : une ligne par bean, une colonne par {@link BeanTableModelColumnInfo},
 * valeurs lues (et écrites pour une colonne éditable) par les accesseurs de la propriété.
 */
public class BeanTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Ce qu'une colonne dit de son affichage. */
	public interface ColumnInformation {
		Integer getAlignement();
	}

	private final List<BeanTableModelColumnInfo> colonnes;
	/**
	 * Descriptors of the declared bean class, filled once in the constructor, used for column
	 * types, the first path segment and writes.
	 */
	private final Map<String, PropertyDescriptor> proprietes = new HashMap<>();
	/**
	 * The caller's list is kept as given, not copied; null counts as zero rows.
	 */
	private List<T> data;
	private BiPredicate<Integer, Integer> isCellEditableSupplier;

	public BeanTableModel(Class<T> classe, List<T> data, List<BeanTableModelColumnInfo> colonnes) {
		// The column list is copied, so later changes to the caller's list do not change the
		// columns.
		this.colonnes = new ArrayList<>(colonnes);
		this.data = data;
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(classe).getPropertyDescriptors()) {
				proprietes.put(p.getName(), p);
			}
		} catch (IntrospectionException e) {
			// An introspection failure is rethrown unchecked, carrying the class name.
			throw new IllegalArgumentException(classe.getName(), e);
		}
	}

	/** Remplace toutes les lignes. */
	public void setData(List<T> data) {
		this.data = data;
		fireTableDataChanged();
	}

	public List<T> getData() {
		return data;
	}

	public T getRow(int ligne) {
		return data.get(ligne);
	}

	public BeanTableModelColumnInfo getColumnInformation(int colonne) {
		return colonnes.get(colonne);
	}

	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getColumnCount() {
		return colonnes.size();
	}

	@Override
	public String getColumnName(int colonne) {
		return colonnes.get(colonne).getTitre();
	}

	@Override
	public Class<?> getColumnClass(int colonne) {
		PropertyDescriptor p = proprietes.get(colonnes.get(colonne).getPropriete());
		Class<?> type = p == null || p.getPropertyType() == null ? Object.class : p.getPropertyType();
		// Primitive property types are boxed, so an int property reports Integer.class; an unknown
		// property or one without a type reports Object.
		return MethodType.methodType(type).wrap().returnType();
	}

	/** Décide, cellule par cellule (ligne du modèle, colonne), de l'édition à la place des colonnes. */
	public void setIsCellEditableSupplier(BiPredicate<Integer, Integer> isCellEditableSupplier) {
		this.isCellEditableSupplier = isCellEditableSupplier;
	}

	@Override
	public boolean isCellEditable(int ligne, int colonne) {
		// When a predicate is set, it replaces the columns' editable flags entirely.
		return isCellEditableSupplier != null ? isCellEditableSupplier.test(ligne, colonne) : colonnes.get(colonne).isEditable();
	}

	@Override
	public Object getValueAt(int ligne, int colonne) {
		String[] chemin = colonnes.get(colonne).getPropriete().split("\\.");
		Object valeur = getRow(ligne);
		// une propriété pointée (« item.numero ») se lit de bean en bean ; une colonne peut aussi nommer une méthode sans paramètre du bean
		for (int i = 0; i < chemin.length && valeur != null; i++) {
			// The first segment uses the cached descriptor when it names a declared property; the
			// other segments use the runtime class of the current value. For "item.numero", the
			// row's item is read first, then that item's numero; a null at any step ends the walk
			// and returns null.
			valeur = appeler(i == 0 && proprietes.containsKey(chemin[0]) ? proprietes.get(chemin[0]).getReadMethod() : lecture(valeur.getClass(), chemin[i]), valeur);
		}
		return valeur;
	}

	private static java.lang.reflect.Method lecture(Class<?> classe, String nom) {
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(classe).getPropertyDescriptors()) {
				if (p.getName().equals(nom)) {
					return p.getReadMethod();
				}
			}
			// When no property has that name, a public method with that name and no parameters is
			// used; if neither exists, the lookup throws IllegalArgumentException.
			return classe.getMethod(nom);
		} catch (IntrospectionException | NoSuchMethodException e) {
			throw new IllegalArgumentException(classe.getName() + "." + nom, e);
		}
	}

	@Override
	public void setValueAt(Object valeur, int ligne, int colonne) {
		// Writes use the write method of the column's property, looked up in the cached
		// descriptors, on the model row, then notify listeners of that cell.
		appeler(proprietes.get(colonnes.get(colonne).getPropriete()).getWriteMethod(), getRow(ligne), valeur);
		fireTableCellUpdated(ligne, colonne);
	}

	private static Object appeler(java.lang.reflect.Method methode, Object bean, Object... arguments) {
		try {
			return methode.invoke(bean, arguments);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Reflection failures, including exceptions thrown by the accessor itself, come back
			// unchecked under the method's name.
			throw new IllegalStateException(methode.getName(), e);
		}
	}
}
