package org.zalmerix.gfc.app.compta.common.misc.fromlib.id;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Classe abstraite permettant de gérer de manière généralisée les ids.
 * 
 * Sa principale fonction est d'éviter les melanges d'ids de natures differentes.
 * 
 * Elle permet aussi de factoriser des comportements.
 * 
 *
 * @param <T> le type de valeur embarquée dans l'identifiant
 */
public abstract class AbstractId<T> {

	/**
	 * Never null after construction: the only setter is private and is called from the
	 * constructor, which rejects null.
	 */
	private T id;

	/**
	 * Constructeur de l'identifiant.
	 * 
	 * @param id La valeut de l'identifiant (ne doit pas etre null)
	 */
	protected AbstractId(T id) {
		super();
		setId(id);
	}

	private void setId(T id) {
		// Throws NullPointerException with this message when id is null.
		Validate.notNull(id, "L'identifiant ne peut pas être null");
		this.id = id;
	}

	/**
	 * @return La valeur de l'id
	 */
	public T id() {
		return id;
	}

	/**
	 * @return La valeur de l'id
	 */
	public T getId() {
		return id;
	}
	
	/**
	 * Permet d'instancier un nouvel objet AbstractId de la classe fournie à partir de AbstractId courant.
	 * 
     *
	 * @param <U> Le type d'identifiant a créer
	 * @param classToConvertTo la classe d'identifiant à creer
	 * @throws RuntimeException si l'instanciation n'est pas possible
	 * @return une instance de U contenant le meme id que l'id courant
	 */
	public <U extends AbstractId<T>> U convert(Class<U> classToConvertTo) {
		try {
			// The constructor is looked up by the runtime class of the value. A Long id needs a
			// public U(Long) constructor; one taking Number or a non-public one is not found.
			Constructor<U> constructeur = classToConvertTo.getConstructor(this.id().getClass());
			U result = constructeur.newInstance(this.id());
			return result;
		}
		catch (Exception e) {
			// Reflective failures, including a missing constructor or an exception thrown inside
			// it, are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Permet d'instancier un nouvel objet AbstractId de la classe fournie à partir d'une instance 
	 * de AbstractId fournie.
	 * 
     *
	 * @param <T> Le type de valeur contenu dans l'id
	 * @param <U> Le type d'identifiant a créer
	 * @param objectToConvert l'identifiant a convertir
	 * @param classToConvertTo la classe d'identifiant à creer
	 * @throws RuntimeException si l'instanciation n'est pas possible
	 * @return une instance de U contenant le meme id que l'id fourni
	 */
	public static <T, U extends AbstractId<T>, V extends AbstractId<T>> U convert(V objectToConvert, Class<U> classToConvertTo) {
		// A null input passes through as null instead of failing.
		if (objectToConvert == null) {
			return null;
		}
		return objectToConvert.convert(classToConvertTo);
	}
	
	/**
	 * Permet d'instancier un nouvel objet de classe AbstractId fournie en prenant 
	 * comme valeur d'id celle fournie.
	 * 
     *
	 * @param <T> Le type de valeur contenu dans l'id
	 * @param <U> Le type d'identifiant a créer
	 * @param classToCreate la classe d'identifiant à creer
	 * @param id l'id a utiliser lors de la creation
	 * @throws RuntimeException si l'instanciation n'est pas possible
	 * @return une instance de U contenant le meme id que l'id fourni
	 */
	public static <T, U extends AbstractId<T>> U newObject(Class<U> classToCreate, T id) {
		// A null id gives null here, whereas calling a subclass constructor directly with null
		// throws.
		if (id == null) {
			return null;
		}
		
		try {
			// The match uses the exact runtime class of id, as in convert.
			Constructor<U> constructeur = classToCreate.getConstructor(id.getClass());
			U result = constructeur.newInstance(id);
			return result;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Permet de recupérer de manière générique la valeur brute embarqué dans l'objet de type {@link AbstractId}
	 * 
     *
	 * @param <T> Le type de valeur contenu dans l'id
	 * @param <U> Le type d'identifiant
	 * @param objectId l'id dont on cherche a extraire la valeur
	 * @return La valeur brute stockée dans l'id fourni
	 */
	public static <T, U extends AbstractId<T>> T rawId(U objectId) {
		if (objectId == null) {
			return null;
		}
		return objectId.id();
	}
	
	/**
	 * Permet de recupérer la liste des valeurs brutes d'une liste d'ids.
	 * 
     *
	 * @param <U> Le type de valeur contenu dans l'id
	 * @param <T> le type d'identifiant
	 * @param ids la liste avec laquelle travaille l'algo
	 * @return une liste contenant les valeurs brutes de chaque id.
	 */
	public static <U, T extends AbstractId<U>> List<U> extractIdsFromList(List<T> ids) {
		List<U> uids = new ArrayList<>();
		// A null list or a null element throws NullPointerException. Order and duplicates are
		// kept.
		for (T id : ids) {
			uids.add(id.getId());
		}
		return uids;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("id", id).toString();
	}

	@Override
	public int hashCode() {
		// The hash depends only on the value. OperationId(5) and TypeOperationId(5) share a hash
		// yet are unequal.
		return Objects.hashCode(this.id);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison keeps ids of different kinds apart even when their values are
		// equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractId other = (AbstractId) obj;
		if (this.id() == null) {
			if (other.id() != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}
		return true;
	}
}
