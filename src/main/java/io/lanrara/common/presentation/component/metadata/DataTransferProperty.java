/*
 * Describes one transferable data property: its internal property name, its display name, its help
 * text, a sort order and the tab and field group it sits in. The display name and help text are
 * resolved through MessageSourceHelper when read. The tab and group getters supply fallback ids,
 * but the matching methods compare the raw stored ids.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.i18n.service.MessageSourceHelper;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataTransferProperty implements Serializable {

	protected String propertyName;
	
	protected String name;
	
	protected String helpText;

	public DataTransferProperty(final String propertyName, final String name) {
		this.name = name;
		this.propertyName = propertyName;
	}
	
	public DataTransferProperty(String propertyName, String name, String helpText) {
		this.propertyName = propertyName;
		this.name = name;
		this.helpText = helpText;
	}
	
	public DataTransferProperty(String propertyName, String name, String helpText, Integer order, String tabId, String fieldGroupId) {
		this.propertyName = propertyName;
		this.name = name;
		this.helpText = helpText;
		this.order = order;
		this.tabId = tabId;
		this.fieldGroupId = fieldGroupId;
	}

	/**
	 * Field initializers run before constructor bodies, so the six-argument constructor's order
	 * overrides this 100. If that constructor is passed null, null is stored and getOrder still
	 * reports 100.
	 */
	protected Integer order = 100;
	
	protected String tabId;
	
	protected String fieldGroupId; 
	
	public String getPropertyName() {
		return StringUtils.defaultString(this.propertyName);
	}
	
	public String getName() {
		return MessageSourceHelper.getMessage(StringUtils.defaultString(this.name));
	}
	
	public String getHelpText() {
		final String helpText = StringUtils.defaultString(this.helpText);
		return MessageSourceHelper.getMessage(helpText);
	}
	
	public Integer getOrder() {
		return order == null ? 100 : order;
	}
	
	public String getTabId() {
		return StringUtils.defaultIfBlank(this.tabId, "Tab_ExtraProperties");
	}
	
	public String getFieldGroupId() {
		return StringUtils.defaultIfBlank(this.fieldGroupId, "Group_ExtraProperties");
	}
	
	/**
	 * Compares the raw fields, not getTabId or getFieldGroupId, so the fallback ids never match
	 * here. StringUtils.equals treats two nulls as equal.
	 */
	public boolean isBelong(String tabId, String fieldGroupId) {
		return StringUtils.equals(this.tabId, tabId) && StringUtils.equals(this.fieldGroupId, fieldGroupId);
	}
	
	public DataTransferProperty withHelpText(String helpText) {
		this.helpText = helpText;
		return this;
	}
	
	public DataTransferProperty withOrder(Integer order) {
		this.order = order;
		return this;
	}
	
	public DataTransferProperty withTabId(String tabId) {
		this.tabId = tabId;
		return this;
	}
	
	public DataTransferProperty withFieldGroupId(String fieldGroupId) {
		this.fieldGroupId = fieldGroupId;
		return this;
	}

	/**
	 * Builds the form key from the raw ids, so a property with a null tabId produces a key
	 * beginning with "null_". configuredForms must not be null.
	 */
	public boolean isConfigured(List<String> configuredForms) {
		String form = getForm(this.tabId, this.fieldGroupId);
		for (String str : configuredForms) {
			if(StringUtils.equals(str, form)) return true; 
		}
		return false;
	}
	
	/**
	 * Joins the ids with an underscore: tab "T1" and group "G2" give "T1_G2".
	 */
	public static String getForm(String tabId, String fieldGroupId) {
		return tabId + "_" + fieldGroupId;
	}

}
