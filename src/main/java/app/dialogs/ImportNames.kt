// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.dialogs

typealias ModalDialog = com.afollestad.materialdialogs.MaterialDialog
