/*
 * Spring Data repository of SearchMember by Long id, used for specification queries.
 */
package io.lanrara.common.search.data;

public interface SearchMemberRepository extends SimpleSearchRepository<SearchMember, Long> {
}
