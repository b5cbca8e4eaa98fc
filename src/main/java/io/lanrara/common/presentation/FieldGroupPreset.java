/*
 * Keeps a static registry of named field-group metadata. Constructing a FieldGroupPreset builds a
 * FieldGroupMetadata from its arguments and stores it in the shared map under its name. The
 * instance itself keeps no state, so the PRESET_ constants exist to run that registration during
 * class initialization. Callers test a name with isContainsKey and read it with getPreset, which
 * hands back a clone, so changes to the result never touch the registered entry.
 */
package io.lanrara.common.presentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FieldGroupPreset implements Serializable {
    /**
     * Must stay declared above the PRESET_ constants: static initializers run in source order, and
     * a constant initialized first would call the constructor while this map is still null.
     */
    private static final Map<String, FieldGroupMetadata> presets = new HashMap<>();

    public static final FieldGroupPreset PRESET_GENERAL = new FieldGroupPreset("Group_General", 100, null, false, true, true);
    public static final FieldGroupPreset PRESET_APPROVE = new FieldGroupPreset("Group_Approve", 200, null, false, true, true);
    public static final FieldGroupPreset PRESET_AVAILABILITY = new FieldGroupPreset("Group_Availability", 400, null, false, true, true);
    public static final FieldGroupPreset PRESET_ADVANCED = new FieldGroupPreset("Group_Advanced", 500, null, false, true, true);
    public static final FieldGroupPreset PRESET_CATALOG = new FieldGroupPreset("Group_Catalog", 600, null, false, true, true);
    public static final FieldGroupPreset PRESET_CUSTOMER = new FieldGroupPreset("Group_Customer", 700, null, false, true, true);
    public static final FieldGroupPreset PRESET_AUTHOR = new FieldGroupPreset("Group_Author", 800, null, false, true, true);
    public static final FieldGroupPreset PRESET_INVENTORY = new FieldGroupPreset("Group_Inventory", 900, null, false, true, true);
    public static final FieldGroupPreset PRESET_FULFILLMENT = new FieldGroupPreset("Group_Fulfillment", 1000, null, false, true, true);
    public static final FieldGroupPreset PRESET_ADDRESS = new FieldGroupPreset("Group_Address", 1100, null, false, true, true);
    public static final FieldGroupPreset PRESET_PHONE = new FieldGroupPreset("Group_Phone", 1200, null, false, true, true);
    public static final FieldGroupPreset PRESET_MEDIA = new FieldGroupPreset("Group_Media", 1300, null, false, true, true);
    public static final FieldGroupPreset PRESET_VIEW = new FieldGroupPreset("Group_View", 1400, null, false, true, true);
    public static final FieldGroupPreset PRESET_DESCRIPTION = new FieldGroupPreset("Group_Description", 1500, null, false, true, true);
    public static final FieldGroupPreset PRESET_ATTRIBUTE = new FieldGroupPreset("Group_Attribute", 1600, null, false, true, true);
    public static final FieldGroupPreset PRESET_RESTRICTION = new FieldGroupPreset("Group_Restriction", 1700, null, false, true, true);
    public static final FieldGroupPreset PRESET_ADMINUI = new FieldGroupPreset("Group_AdminUi", 1800, null, false, true, true);
    public static final FieldGroupPreset PRESET_BADGES = new FieldGroupPreset("Group_Badges", 1900, null, false, true, true);
    public static final FieldGroupPreset PRESET_VALIDATION = new FieldGroupPreset("Group_Validation", 2000, null, false, true, true);
    public static final FieldGroupPreset PRESET_RULE = new FieldGroupPreset("Group_Rule", 2100, null, false, true, true);
    public static final FieldGroupPreset PRESET_PRICE = new FieldGroupPreset("Group_Price", 2200, null, false, true, true);
    public static final FieldGroupPreset PRESET_ADJUSTMENT = new FieldGroupPreset("Group_Adjustment", 2300, null, false, true, true);
    public static final FieldGroupPreset PRESET_REWARD = new FieldGroupPreset("Group_Reward", 2400, null, false, true, true);
    public static final FieldGroupPreset PRESET_REWARD_CONDITION = new FieldGroupPreset("Group_RewardCondition", 2500, null, false, true, true);
    public static final FieldGroupPreset PRESET_PAYMENT = new FieldGroupPreset("Group_Payment", 3000, null, false, true, true);
    public static final FieldGroupPreset PRESET_OFFER_ADJUSTMENT = new FieldGroupPreset("Group_OfferAdjustments", 3100, null, false, true, true);
    public static final FieldGroupPreset PRESET_FORM_FIELD = new FieldGroupPreset("Group_FormField", 3400, null, false, true, true);
    /**
     * FormTab, FormGroup and FormField are declared in reverse of their order values 3200, 3300
     * and 3400; only the numeric order, not declaration position, distinguishes them.
     */
    public static final FieldGroupPreset PRESET_FORM_GROUP = new FieldGroupPreset("Group_FormGroup", 3300, null, false, true, true);
    public static final FieldGroupPreset PRESET_FORM_TAB = new FieldGroupPreset("Group_FormTab", 3200, null, false, true, true);
    public static final FieldGroupPreset PRESET_REDIRECT = new FieldGroupPreset("Group_Redirect", 3500, null, false, true, true);
    public static final FieldGroupPreset PRESET_METADATA = new FieldGroupPreset("Group_Metadata", 3600, null, false, true, true);
    /**
     * Integer.MAX_VALUE - 1 is above every other preset order and above FieldGroupMetadata's 99999
     * fallback.
     */
    public static final FieldGroupPreset PRESET_EXTRA = new FieldGroupPreset("Group_Extra", Integer.MAX_VALUE - 1, null, false, true, true);
    /**
     * Integer.MIN_VALUE is the lowest int, so this group's order is below every other preset.
     */
    public static final FieldGroupPreset PRESET_STATUS = new FieldGroupPreset("Group_Status", Integer.MIN_VALUE, null, false, true, true);

    public static boolean isContainsKey(String presetName) {
        return presets.containsKey(presetName);
    }

    /**
     * For a name that was never registered, presets.get returns null and the clone call throws
     * NullPointerException, so check isContainsKey first.
     */
    public static final FieldGroupMetadata getPreset(String presetName) {
        return presets.get(presetName).clone();
    }

    /**
     * Each construction, including any made outside this class, puts into the shared map, and a
     * repeated name replaces the earlier entry. The int order is boxed into the metadata's
     * Integer.
     */
    public FieldGroupPreset(String name, int order, String description, boolean collapsed, boolean halfVisible, boolean fullScreen) {
        FieldGroupMetadata fmd = new FieldGroupMetadata(name, order, description, collapsed, halfVisible, fullScreen);
        presets.put(name, fmd);
    }

    /**
     * Returns a copy of the "Group_General" preset with order 100; this name differs from
     * FieldGroupMetadata's "General" fallback name.
     */
    public static final FieldGroupMetadata getDefaultGroup() {
        return FieldGroupPreset.getPreset("Group_General");
    }
}
