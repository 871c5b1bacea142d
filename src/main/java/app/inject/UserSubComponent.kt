package app.inject

/**
 * What depends on the user type (free or premium); rebuilt when it changes.
 */
interface UserSubComponent
