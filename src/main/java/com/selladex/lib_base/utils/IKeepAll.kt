package com.selladex.lib_base.utils

/**
 * Marks models that are read and written by Gson, so their fields keep their names.
 */
interface IKeepAll
