package com.brinevex.component

import javafx.scene.control.{PasswordField, TextField}

/** The application's text field. */
class CTextField extends TextField

/** The application's password field. */
class CPasswordField extends PasswordField

/** A text field for values of type T. */
class ATextField[T] extends CTextField
