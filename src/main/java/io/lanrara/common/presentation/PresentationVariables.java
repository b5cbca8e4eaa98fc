/*
 * Defines string keys and int ranks for two families of entries, tabs under Tab and groups under
 * Group, with one nested holder class per entry carrying a TYPE and an ORDER constant. The Tab_
 * and Group_ prefixes keep keys apart where holder names repeat across the families, such as
 * General, Property or Status. Nothing here has methods or instance state; callers read values
 * directly, as in Tab.Price.TYPE. All fields are compile-time constants, which Java copies into
 * each class that reads them, so a changed value reaches those classes only once they are
 * recompiled.
 */
package io.lanrara.common.presentation;

import java.io.Serializable;

/**
 * Implements Serializable yet declares no instance fields; every value is a static constant in a
 * nested class, and static fields are not written when an instance is serialized.
 */
public class PresentationVariables implements Serializable {
    /**
     * Most Tab ranks climb from 100 to 1900 in steps of 100. Revision, SectionCustomEntity and
     * Status lie far above that run, and History and ModifyOnList reuse ranks already taken by
     * other tabs.
     */
    public static class Tab {
        public static class General {
            public static final String TYPE = "Tab_General";
            /**
             * Steps of 100 leave 99 unused ranks between neighbours, so a new entry can sit
             * between two of them, for example at 150 between General and Price, without
             * renumbering either.
             */
            public static final int ORDER = 100;
        }
        public static class Price {
            public static final String TYPE = "Tab_Price";
            public static final int ORDER = 200;
        }
        public static class Property {
            public static final String TYPE = "Tab_Property";
            public static final int ORDER = 300;
        }
        public static class Availability {
            public static final String TYPE = "Tab_Availability";
            public static final int ORDER = 400;
        }
        public static class Description {
            public static final String TYPE = "Tab_Description";
            public static final int ORDER = 500;
        }
        public static class Address {
            public static final String TYPE = "Tab_Address";
            public static final int ORDER = 600;
        }
        public static class Product {
            public static final String TYPE = "Tab_Product";
            public static final int ORDER = 700;
        }
        public static class Fulfillment {
            public static final String TYPE = "Tab_Fulfillment";
            public static final int ORDER = 800;
        }
        public static class Payment {
            public static final String TYPE = "Tab_Payment";
            public static final int ORDER = 900;
        }
        public static class Marketing {
            public static final String TYPE = "Tab_Marketing";
            public static final int ORDER = 1000;
        }
        public static class Media {
            public static final String TYPE = "Tab_Media";
            public static final int ORDER = 1100;
        }
        public static class Attribute {
            public static final String TYPE = "Tab_Attribute";
            public static final int ORDER = 1200;
        }
        public static class Restriction {
            public static final String TYPE = "Tab_Restriction";
            public static final int ORDER = 1300;
        }
        /**
         * Declared without static, unlike most siblings, but its fields are compile-time
         * constants, so Tab.RewardHistory.TYPE is read through the class name with no enclosing
         * Tab instance.
         */
        public class RewardHistory {
            public static final String TYPE = "Tab_RewardHistory";
            public static final int ORDER = 1400;
        }
        public static class SeoMetadata {
            public static final String TYPE = "Tab_SeoMetadata";
            public static final int ORDER = 1500;
        }
        public static class AdminUI {
            public static final String TYPE = "Tab_AdminUI";
            public static final int ORDER = 1600;
        }
        public static class Validation {
            public static final String TYPE = "Tab_Validation";
            public static final int ORDER = 1700;
        }
        public static class Search {
            public static final String TYPE = "Tab_Search";
            public static final int ORDER = 1800;
        }
        public static class Advanced {
            public static final String TYPE = "Tab_Advanced";
            public static final int ORDER = 1900;
        }
        public static class Revision {
            public static final String TYPE = "Tab_Revision";
            /**
             * Ten million places Revision after every other Tab rank except Status, well above
             * SectionCustomEntity at 10000.
             */
            public static final int ORDER = 10000000;
        }
        /**
         * Like RewardHistory and ModifyOnList, an inner class without static; its constants are
         * still reached through the class name alone.
         */
        public class History {
            public static final String TYPE = "Tab_History";
            /**
             * Rank 1200 equals Tab.Attribute's, and ModifyOnList below has 100 like Tab.General,
             * so ORDER by itself does not set which of each pair comes first.
             */
            public static final int ORDER = 1200;
        }
        public class ModifyOnList {
            public static final String TYPE = "Tab_ModifyOnList";
            public static final int ORDER = 100;
        }
        public static class SectionCustomEntity {
            public static final String TYPE = "Tab_SectionCustomEntity";
            public static final int ORDER = 10000;
        }
        public static class Status {
            public static final String TYPE = "Tab_Status";
            /**
             * Integer.MAX_VALUE is the highest int, so no other rank can exceed Status; adding to
             * it wraps, for example MAX_VALUE + 1 gives -2147483648.
             */
            public static final int ORDER = Integer.MAX_VALUE;
        }
    }
    /**
     * Group ranks run from 100 to 3600 in steps of 100 up to SeoMetadata. Extra, ModifyOnList,
     * ModifyOnListTarget and Status sit outside that run, so declaration order near the end is not
     * rank order.
     */
    public static class Group {
        public static class General {
            public static final String TYPE = "Group_General";
            public static final int ORDER = 100;
        }
        public static class Approve {
            public static final String TYPE = "Group_Approve";
            public static final int ORDER = 200;
        }
        public static class Property {
            public static final String TYPE = "Group_Property";
            public static final int ORDER = 300;
        }
        public static class Availability {
            public static final String TYPE = "Group_Availability";
            public static final int ORDER = 400;
        }
        public static class Advanced {
            public static final String TYPE = "Group_Advanced";
            public static final int ORDER = 500;
        }
        public static class Catalog {
            public static final String TYPE = "Group_Catalog";
            public static final int ORDER = 600;
        }
        public static class Customer {
            public static final String TYPE = "Group_Customer";
            public static final int ORDER = 700;
        }
        public static class Author {
            public static final String TYPE = "Group_Author";
            public static final int ORDER = 800;
        }
        public static class Inventory {
            public static final String TYPE = "Group_Inventory";
            public static final int ORDER = 900;
        }
        public static class Fulfillment {
            public static final String TYPE = "Group_Fulfillment";
            public static final int ORDER = 1000;
        }
        public static class Address {
            public static final String TYPE = "Group_Address";
            public static final int ORDER = 1100;
        }
        public static class Phone {
            public static final String TYPE = "Group_Phone";
            public static final int ORDER = 1200;
        }
        public static class Media {
            public static final String TYPE = "Group_Media";
            public static final int ORDER = 1300;
        }
        public static class View {
            public static final String TYPE = "Group_View";
            public static final int ORDER = 1400;
        }
        public static class Description {
            public static final String TYPE = "Group_Description";
            public static final int ORDER = 1500;
        }
        public static class Attribute {
            public static final String TYPE = "Group_Attribute";
            public static final int ORDER = 1600;
        }
        public static class Restriction {
            public static final String TYPE = "Group_Restriction";
            public static final int ORDER = 1700;
        }
        public static class AdminUI {
            /**
             * The key ends in AdminUi with a lowercase i, while Tab.AdminUI uses Tab_AdminUI, so
             * the two keys differ in more than their prefix.
             */
            public static final String TYPE = "Group_AdminUi";
            public static final int ORDER = 1800;
        }
        public static class Badges {
            public static final String TYPE = "Group_Badges";
            public static final int ORDER = 1900;
        }
        public static class Validation {
            public static final String TYPE = "Group_Validation";
            public static final int ORDER = 2000;
        }
        public static class Rule {
            public static final String TYPE = "Group_Rule";
            public static final int ORDER = 2100;
        }
        public static class Price {
            public static final String TYPE = "Group_Price";
            public static final int ORDER = 2200;
        }
        public static class Adjustment {
            public static final String TYPE = "Group_Adjustment";
            public static final int ORDER = 2300;
        }
        public static class Reward {
            public static final String TYPE = "Group_Reward";
            public static final int ORDER = 2400;
        }
        public static class RewardCondition {
            public static final String TYPE = "Group_RewardCondition";
            public static final int ORDER = 2500;
        }
        public static class CustomerRank {
            public static final String TYPE = "Group_CustomerRank";
            public static final int ORDER = 2600;
        }
        public static class CustomerOffer {
            public static final String TYPE = "Group_CustomerOffer";
            public static final int ORDER = 2700;
        }
        public static class Rank {
            public static final String TYPE = "Group_Rank";
            public static final int ORDER = 2800;
        }
        public static class Order {
            /**
             * The holder named Order has its own ORDER field, here 2900.
             */
            public static final String TYPE = "Group_Order";
            public static final int ORDER = 2900;
        }
        public static class Payment {
            public static final String TYPE = "Group_Payment";
            public static final int ORDER = 3000;
        }
        public static class OfferAdjustment {
            /**
             * The key is plural, Group_OfferAdjustments, though the holder name is singular.
             */
            public static final String TYPE = "Group_OfferAdjustments";
            public static final int ORDER = 3100;
        }
        public static class FormTab {
            public static final String TYPE = "Group_FormTab";
            public static final int ORDER = 3200;
        }
        public static class FormGroup {
            public static final String TYPE = "Group_FormGroup";
            public static final int ORDER = 3300;
        }
        public static class FormField {
            public static final String TYPE = "Group_FormField";
            public static final int ORDER = 3400;
        }
        public static class Redirect {
            public static final String TYPE = "Group_Redirect";
            public static final int ORDER = 3500;
        }
        public static class SeoMetadata {
            /**
             * The key is Group_Metadata without Seo, whereas Tab.SeoMetadata uses Tab_SeoMetadata.
             */
            public static final String TYPE = "Group_Metadata";
            public static final int ORDER = 3600;
        }
        public static class Extra {
            public static final String TYPE = "Group_Extra";
            /**
             * One below Integer.MAX_VALUE, so Extra outranks every other Group entry, including
             * ModifyOnListTarget at 10100; the constant expression itself does not overflow.
             */
            public static final int ORDER = Integer.MAX_VALUE - 1;
        }
        public static class ModifyOnList {
            public static final String TYPE = "Group_ModifyOnList";
            /**
             * 10000 and 10100 keep the two ModifyOnList entries next to each other, above
             * SeoMetadata's 3600 and below Extra.
             */
            public static final int ORDER = 10000;
        }
        public static class ModifyOnListTarget {
            public static final String TYPE = "Group_ModifyOnListTarget";
            public static final int ORDER = 10100;
        }
        public static class Status {
            public static final String TYPE = "Group_Status";
            /**
             * Integer.MIN_VALUE puts Status below every other Group rank, the opposite end from
             * Tab.Status at MAX_VALUE. Comparing ranks by subtraction overflows here, for example
             * MIN_VALUE - 100 yields 2147483548, while Integer.compare keeps the right sign.
             */
            public static final int ORDER = Integer.MIN_VALUE;
        }
    }
}
