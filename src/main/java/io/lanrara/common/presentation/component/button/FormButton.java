/*
 * Holds the display and behavior settings of a form button, set through chained with-methods that
 * return the instance typed as the subclass T. Extra settings live in a map from key to value
 * arrays; repeated adds append values, and the modal getters read the first one. Implementing
 * Spring's Ordered lets buttons be sorted by order. Subclasses implement clone by creating their
 * own instance and passing it to the protected clone(T), which copies the shared fields onto it.
 */
package io.lanrara.common.presentation.component.button;

import io.lanrara.common.presentation.type.ActionLinkType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.core.Ordered;

public abstract class FormButton<T extends FormButton> implements Serializable, Ordered {
    /**
     * These are attribute keys read by the modal getters, which look only at the first element of
     * the array stored under each key.
     */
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

    /**
     * Starts empty, so addAttribute and the getters work without setup. withAttributes and
     * setAttributes replace the reference, and a null map makes those calls throw
     * NullPointerException.
     */
    protected Map<String, String[]> attributes = new HashMap<>();

    /**
     * Appends rather than replaces: addAttribute("k","a") then addAttribute("k","b","c") leaves
     * "k" mapped to ["a","b","c"]. A call with no values stores an empty array for a new key.
     */
    public T addAttribute(String key, String... values) {
        if (attributes.containsKey(key)) {
            String[] newValues = ArrayUtils.addAll(attributes.get(key), values);
            attributes.put(key, newValues);
        } else {
            attributes.put(key, values);
        }
        return (T)this;
    }

    public T withText(String text) {
        this.text = text;
        return (T)this;
    }

    public T withOrder(int order) {
        this.order = order;
        return (T)this;
    }

    public T withTooltip(String tooltip) {
        this.tooltip = tooltip;
        return (T)this;
    }

    public T withIcon(String icon) {
        this.icon = icon;
        return (T)this;
    }

    public T withCssClass(String... cssClass) {
        this.cssClass = cssClass;
        return (T)this;
    }

    public T withLink(String link) {
        this.link = link;
        return (T)this;
    }

    public T withActionLinkType(ActionLinkType actionLinkType) {
        this.actionLinkType = actionLinkType;
        return (T)this;
    }

    public T withDisabled(boolean disabled) {
        this.disabled = disabled;
        return (T)this;
    }

    public T withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return (T)this;
    }

    public T addModalTitle(String title) {
        this.addAttribute(MODAL_TITLE, title);
        return (T)this;
    }

    public T addModalDivId(String modalDivId) {
        this.addAttribute(MODAL_DIV, modalDivId);
        return (T)this;
    }

    /**
     * Returns the first title added, so a second addModalTitle appends but leaves the result
     * unchanged. An empty array under the key would throw ArrayIndexOutOfBoundsException.
     */
    public String getModalTitle() {
        return this.getAttributes().containsKey(MODAL_TITLE) ? this.getAttributes().get(MODAL_TITLE)[0] : null;
    }

    public String getModalDivId() {
        return this.getAttributes().containsKey(MODAL_DIV) ? this.getAttributes().get(MODAL_DIV)[0] : null;
    }

    public String getModalWidth() {
        // Width has no dedicated adder; it is set through addAttribute(MODAL_WIDTH, ...) and falls
        // back to "400px" when the key is absent.
        return this.getAttributes().containsKey(MODAL_WIDTH) ? this.getAttributes().get(MODAL_WIDTH)[0] : "400px";
    }

    public String[] getCssClass() {
        return cssClass;
    }

    public T withAction(ButtonAction action) {
        this.action = action;
        return (T)this;
    }

    public T addCssClass(String...cssClass) {
        // Null or empty input leaves the classes unchanged. Otherwise the first call stores the
        // given array, and later calls append into a new array, e.g. ["btn"] plus ["primary"]
        // gives ["btn","primary"].
        if (ArrayUtils.isNotEmpty(cssClass)) {
            if (this.cssClass == null) {
                this.cssClass = cssClass;
            } else {
                this.cssClass = ArrayUtils.addAll(this.cssClass, cssClass);
            }
        }
        return (T)this;
    }

    /**
     * Returns FormButton<T> rather than T, which is why the chain in clone(T) ends with an
     * explicit cast.
     */
    public FormButton<T> withShowReadonly(boolean showReadonly) {
        this.showReadonly = showReadonly;
        return this;
    }

    public abstract T clone();

    protected T clone(T button) {
        // Builds a fresh map so that later addAttribute calls on either button add no keys to the
        // other; the value arrays themselves are shared, not copied.
        Map<String, String[]> attributes = new HashMap<>();
        if (MapUtils.isNotEmpty(this.attributes)) {
            for (Map.Entry<String, String[]> entry: this.attributes.entrySet()) {
                attributes.put(entry.getKey(), entry.getValue());
            }
        }

        // Copies every base field onto the supplied subclass instance. cssClass is passed by
        // reference, so both buttons share one class array until addCssClass or a setter reassigns
        // it.
        return (T)button.withAction(action)
                .withAttributes(attributes)
                .withCssClass(cssClass)
                .withOrder(order)
                .withDisabled(disabled)
                .withActionLinkType(actionLinkType)
                .withIcon(icon)
                .withLink(link)
                .withText(text)
                .withTooltip(tooltip)
                .withShowReadonly(showReadonly);
    }

    public String getText() {
        return this.text;
    }

    public int getOrder() {
        return this.order;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLink() {
        return this.link;
    }

    public ActionLinkType getActionLinkType() {
        return this.actionLinkType;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public boolean isShowReadonly() {
        return this.showReadonly;
    }

    public ButtonAction getAction() {
        return this.action;
    }

    public Map<String, String[]> getAttributes() {
        return this.attributes;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setCssClass(final String[] cssClass) {
        this.cssClass = cssClass;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public void setActionLinkType(final ActionLinkType actionLinkType) {
        this.actionLinkType = actionLinkType;
    }

    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    public void setShowReadonly(final boolean showReadonly) {
        this.showReadonly = showReadonly;
    }

    public void setAction(final ButtonAction action) {
        this.action = action;
    }

    public void setAttributes(final Map<String, String[]> attributes) {
        this.attributes = attributes;
    }
}
