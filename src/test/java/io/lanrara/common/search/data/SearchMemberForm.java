/*
 * Search form of five optional member criteria; SearchTest expects a field left null to add no
 * search condition.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchMemberForm extends FieldsSearchForm<SearchMemberForm> {
    private String name;
    private String code;
    private String nickname;
    private Boolean hidden;
    private Boolean active;
}
