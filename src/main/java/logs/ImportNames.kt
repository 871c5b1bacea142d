// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package logs

typealias UploadLogsDialog = app.ui.dialogs.UploadCrashlyticsDialog
