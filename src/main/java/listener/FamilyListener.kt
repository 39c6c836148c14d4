package listener

/** Told of changes to the user's family; IFamilyService keeps the registered ones. */
interface FamilyListener
