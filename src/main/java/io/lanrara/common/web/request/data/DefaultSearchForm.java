package io.lanrara.common.web.request.data;

/**
 * The plain fields search form, for searches that need no form of their own.
 */
public class DefaultSearchForm extends FieldsSearchForm<DefaultSearchForm> {
}
