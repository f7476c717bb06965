/* Substitut : remplace la classe EODataSource des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

/** Source des objets d'un groupe d'affichage. */
public abstract class EODataSource {

	public abstract NSArray fetchObjects();
}
