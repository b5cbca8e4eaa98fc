package io.lanrara.common.entitylock;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

/**
 * An entity row; EssentialEntity's template gives it equality and hash by id. A class of its own, so that it is
 * loaded (and transformed) after the program starts, as entity classes are.
 */
class LockedItem implements EssentialEntity<LockedItem> {
  private Long id;

  LockedItem(Long id) {
    this.id = id;
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }
}
