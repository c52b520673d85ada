/*
 * Declares an empty marker interface that gives implementers a shared type.
 */
package com.selrarix.slim.ui.core

interface UIState
