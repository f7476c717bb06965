/*
 * Carries the state, produced bytes, error text and progress of a report job, and converts to and
 * from a plain map. toMap stores the state by its constant name so the map constructor can restore
 * it with valueOf; other fields pass through unchanged.
 */
package org.zalmerix.gfc.app.situations.common.support;

import com.webobjects.foundation.NSData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxlsResultBean implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(JxlsResultBean.class);
	private static final long serialVersionUID = 1L;
	private JxlsResultState state;
	private NSData data;
	private String errorMessage;
	private Integer progress;
	
	/**
	 * A new bean starts waiting, with empty data, an empty message and zero progress.
	 */
	public JxlsResultBean() {
		this.state = JxlsResultState.ATTENTE;
		this.data = new NSData();
		this.errorMessage = "";
		this.progress = 0;
	}
	
	/**
	 * Expects the keys written by toMap: a missing "state" makes valueOf throw, and values of the
	 * wrong type fail their casts.
	 */
	public JxlsResultBean( Map<String, Object> map) {
		this.state = JxlsResultState.valueOf((String) map.get("state"));
		this.data = (NSData) map.get("data");
		this.errorMessage = (String) map.get("errorMessage");
		this.progress = (Integer) map.get("progress");
	}
	
	public static enum JxlsResultState { 
		ATTENTE("En attente"), 
		EN_COURS("En cours"), 
		TERMINE("Terminé"),
		ERREUR("Erreur"),
		VIDE("Rapport vide");
		
		private String label;
		private JxlsResultState(String label) {
			this.label = label;
		}
		/**
		 * Returns the French display label, not the constant name, so round trips must use name().
		 */
		public String toString() {
			return this.label;
		}
	}
	
	public JxlsResultState getState() {
		return state;
	}
	public void setState(JxlsResultState state) {
		this.state = state;
	}
	public NSData getData() {
		return data;
	}
	public void setData(NSData data) {
		this.data = data;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Integer getProgress() {
		return progress;
	}
	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// name() is used here because the map constructor's valueOf rejects the labels that
		// toString returns.
		map.put("state", getState().name());
		map.put("data", getData());
		map.put("errorMessage", getErrorMessage());
		map.put("progress", getProgress());
		return map;
	}
}
