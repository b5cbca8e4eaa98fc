package io.lanrara.common.presentation.type;

/**
 * The step of the create form that a field goes to: its title and subtitle (message keys), its
 * position among the steps (EntityMetadata inserts a new step at that index) and whether the step
 * must be filled.
 */
public enum CreateFormType {
    REQUIRED("CreateForm_Required", "CreateForm_Required_SubTitle", 0, true),
    DEFAULT("CreateForm_Default", "CreateForm_Default_SubTitle", 1, false),
    ADDRESS("CreateForm_Address", "CreateForm_Address_SubTitle", 2, false),
    OPTIONAL("CreateForm_Optional", "CreateForm_Optional_SubTitle", 3, false),
    NOT_SET("CreateForm_Default", "CreateForm_Default_SubTitle", 1, false);

    private final String title;
    private final String subTitle;
    private final int order;
    private final boolean required;

    CreateFormType(String title, String subTitle, int order, boolean required) {
        this.title = title;
        this.subTitle = subTitle;
        this.order = order;
        this.required = required;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getOrder() {
        return order;
    }

    public boolean isRequired() {
        return required;
    }
}
