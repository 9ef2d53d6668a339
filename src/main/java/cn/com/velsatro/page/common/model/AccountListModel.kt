/*
 * Empty model that fills the AccountListContract.Model slot and adds nothing.
 */
package cn.com.velsatro.page.common.model

import cn.com.velsatro.page.common.fragment.AccountListContract

class AccountListModel : AccountListContract.Model {
}
