/*
 * Shared ViewModel parent for screens; it adds no members of its own.
 */
package com.selladex.lib_base.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
