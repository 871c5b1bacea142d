// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package onboarding

typealias CountryPickerListener = app.consent3.CountrySelectionListener
typealias TermsAgreedListener = app.consent3.TermsAgreedListener
