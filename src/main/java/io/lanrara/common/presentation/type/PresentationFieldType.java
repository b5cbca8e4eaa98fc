/*
 * Describes every field type of the admin screens with five fixed, read-only attributes: the Java
 * value type, the export/import support and the basic, searchable and sortable flags. Each
 * constant sets them once through the constructor, and plain getters read them back. The enum
 * holds no other state and does no lookup of its own. Several Java value types are shared by more
 * than one constant, for example STRING, TEXT and HTML all map to JavaFieldType.STRING, so the
 * value type alone does not tell the constants apart.
 */
package io.lanrara.common.presentation.type;

import static io.lanrara.common.presentation.type.DataManageType.EXPORT_IMPORT;
import static io.lanrara.common.presentation.type.DataManageType.EXPORT_ONLY;
import static io.lanrara.common.presentation.type.DataManageType.NOT_SUPPORT;

/**
 * How a field is shown and edited on the admin screens: its Java value type, whether it can be
 * exported/imported, edited as a plain value (basic), searched and sorted in lists.
 */
public enum PresentationFieldType {
    /**
     * Constructor arguments are, in order, value type, data manage type, basic, searchable and
     * sortable. Every EXPORT_IMPORT constant below is basic, and every NOT_SUPPORT constant has
     * all three flags false.
     */
    STRING(JavaFieldType.STRING, EXPORT_IMPORT, true, true, true),
    TEXT(JavaFieldType.STRING, EXPORT_IMPORT, true, true, false),
    /**
     * HTML shares the string value type with STRING and TEXT but is only exported, and it is
     * neither basic, searchable nor sortable.
     */
    HTML(JavaFieldType.STRING, EXPORT_ONLY, false, false, false),
    /**
     * ID is exported but never imported, while it stays basic, searchable and sortable.
     */
    ID(JavaFieldType.LONG, EXPORT_ONLY, true, true, true),
    INTEGER(JavaFieldType.INTEGER, EXPORT_IMPORT, true, true, true),
    LONG(JavaFieldType.LONG, EXPORT_IMPORT, true, true, true),
    DECIMAL(JavaFieldType.BIG_DECIMAL, EXPORT_IMPORT, true, true, true),
    MONEY(JavaFieldType.BIG_DECIMAL, EXPORT_IMPORT, true, true, true),
    BOOLEAN(JavaFieldType.BOOLEAN, EXPORT_IMPORT, true, true, true),
    DATE(JavaFieldType.DATE, EXPORT_IMPORT, true, true, true),
    DATETIME(JavaFieldType.LOCAL_DATE_TIME, EXPORT_IMPORT, true, true, true),
    /**
     * TIME is the only constant here that is basic and sortable but not searchable.
     */
    TIME(JavaFieldType.OTHER, EXPORT_IMPORT, true, false, true),
    YEAR_MONTH(JavaFieldType.OTHER, EXPORT_IMPORT, true, true, true),
    ENUMERATION(JavaFieldType.OTHER, EXPORT_IMPORT, true, true, true),
    ENUMERATION_MULTIPLE(JavaFieldType.OTHER, EXPORT_IMPORT, true, true, false),
    /**
     * FOREIGN_KEY can be searched but is neither basic nor sortable.
     */
    FOREIGN_KEY(JavaFieldType.OTHER, EXPORT_ONLY, false, true, false),
    UPLOAD(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    UPLOAD_MULTIPLE(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    IMAGE(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    INLINE_MAP(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    STRING_LIST(JavaFieldType.OTHER, EXPORT_ONLY, false, false, false),
    SURVEY_GROUP(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    SURVEY_RESULT(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    PIE_CHART(JavaFieldType.OTHER, NOT_SUPPORT, false, false, false),
    NOT_AVAILABLE(JavaFieldType.UNKNOWN, NOT_SUPPORT, false, false, false);

    /**
     * Every one of these fields is final and set only by the constructor, so a constant's
     * attributes cannot change at run time.
     */
    private final JavaFieldType javaFieldType;
    private final DataManageType dataManageType;
    private final boolean basicField;
    private final boolean searchable;
    private final boolean sortable;

    PresentationFieldType(JavaFieldType javaFieldType, DataManageType dataManageType, boolean basicField,
                          boolean searchable, boolean sortable) {
        this.javaFieldType = javaFieldType;
        this.dataManageType = dataManageType;
        this.basicField = basicField;
        this.searchable = searchable;
        this.sortable = sortable;
    }

    public JavaFieldType getJavaFieldType() {
        return javaFieldType;
    }

    public DataManageType getDataManageType() {
        return dataManageType;
    }

    public boolean isBasicField() {
        return basicField;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isSortable() {
        return sortable;
    }
}
