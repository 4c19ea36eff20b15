/*
 * Makes FormPanes from item lists, each bound to this builder's store.
 */
package com.brinevex.activity.builder

import com.brinevex.component.FormPane
import com.brinevex.system.store.Store

class ComponentBuilder(store: Store) {
  def form(description: List[FormItem]): FormPane = new FormPane(store, description)
}
