package io.lanrara.common.presentation.component.button;

import io.lanrara.common.presentation.type.ActionLinkType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.core.Ordered;

public abstract class FormButton<T extends FormButton> implements Serializable, Ordered {

    public static final String MODAL_TITLE = "MODAL_TITLE";
    public static final String MODAL_DIV = "MODAL_DIV";
    public static final String MODAL_WIDTH = "MODAL_WIDTH";

    protected String text;
    protected int order;
    protected String tooltip;
    protected String icon;
    protected String[] cssClass;
    protected String link;
    protected ActionLinkType actionLinkType;
    protected boolean disabled;
    protected boolean showReadonly = false;
    protected ButtonAction action;
    protected Map<String, String[]> attributes = new HashMap<>();

    public T addAttribute(String key, String... values) {
        if (attributes.containsKey(key)) {
            String[] newValues = ArrayUtils.addAll(attributes.get(key), values);
            attributes.put(key, newValues);
        } else {
            attributes.put(key, values);
        }

        return (T) this;
    }

    public T withText(String text) {
        this.text = text;
        return (T) this;
    }

    public T withOrder(int order) {
        this.order = order;
        return (T) this;
    }

    public T withTooltip(String tooltip) {
        this.tooltip = tooltip;
        return (T) this;
    }

    public T withIcon(String icon) {
        this.icon = icon;
        return (T) this;
    }

    public T withCssClass(String... cssClass) {
        this.cssClass = cssClass;
        return (T) this;
    }

    public T withLink(String link) {
        this.link = link;
        return (T) this;
    }

    public T withActionLinkType(ActionLinkType actionLinkType) {
        this.actionLinkType = actionLinkType;
        return (T) this;
    }

    public T withDisabled(boolean disabled) {
        this.disabled = disabled;
        return (T) this;
    }

    public T withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return (T) this;
    }

    public T addModalTitle(String title) {
        this.addAttribute(MODAL_TITLE, title);
        return (T) this;
    }

    public T addModalDivId(String modalDivId) {
        this.addAttribute(MODAL_DIV, modalDivId);
        return (T) this;
    }

    public String getModalTitle() {
        return this.getAttributes().containsKey(MODAL_TITLE)
                ? this.getAttributes().get(MODAL_TITLE)[0] : null;
    }

    public String getModalDivId() {
        return this.getAttributes().containsKey(MODAL_DIV)
                ? this.getAttributes().get(MODAL_DIV)[0]
                : null;
    }

    public String getModalWidth() {
        return this.getAttributes().containsKey(MODAL_WIDTH)
                ? this.getAttributes().get(MODAL_WIDTH)[0]
                : "400px";
    }

    public String[] getCssClass() {
        return cssClass;
    }

    public T withAction(ButtonAction action) {
        this.action = action;
        return (T) this;
    }

    public T addCssClass(String... cssClass) {
        if (ArrayUtils.isNotEmpty(cssClass)) {
            if (this.cssClass == null) {
                this.cssClass = cssClass;
            } else {
                this.cssClass = ArrayUtils.addAll(this.cssClass, cssClass);
            }
        }

        return (T) this;
    }

    public FormButton<T> withShowReadonly(boolean showReadonly) {
        this.showReadonly = showReadonly;
        return this;
    }

    public abstract T clone();

    protected T clone(T button) {
        Map<String, String[]> attributes = new HashMap<>();
        if (MapUtils.isNotEmpty(this.attributes)) {
            for(Map.Entry<String, String[]> entry : this.attributes.entrySet()) {
                attributes.put(entry.getKey(), entry.getValue());
            }
        }
        return (T) button.withAction(action)
                .withAttributes(attributes)
                .withCssClass(cssClass)
                .withOrder(this.order)
                .withDisabled(this.disabled)
                .withActionLinkType(this.actionLinkType)
                .withIcon(this.icon)
                .withLink(this.link)
                .withText(this.text)
                .withTooltip(this.tooltip)
                .withShowReadonly(this.showReadonly);
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public String getText() {
        return this.text;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public int getOrder() {
        return this.order;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public String getTooltip() {
        return this.tooltip;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public String getIcon() {
        return this.icon;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public String getLink() {
        return this.link;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public ActionLinkType getActionLinkType() {
        return this.actionLinkType;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean isDisabled() {
        return this.disabled;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean isShowReadonly() {
        return this.showReadonly;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public ButtonAction getAction() {
        return this.action;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public Map<String, String[]> getAttributes() {
        return this.attributes;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setText(final String text) {
        this.text = text;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setOrder(final int order) {
        this.order = order;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setIcon(final String icon) {
        this.icon = icon;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setCssClass(final String[] cssClass) {
        this.cssClass = cssClass;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setLink(final String link) {
        this.link = link;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setActionLinkType(final ActionLinkType actionLinkType) {
        this.actionLinkType = actionLinkType;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setShowReadonly(final boolean showReadonly) {
        this.showReadonly = showReadonly;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setAction(final ButtonAction action) {
        this.action = action;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public void setAttributes(final Map<String, String[]> attributes) {
        this.attributes = attributes;
    }
}
