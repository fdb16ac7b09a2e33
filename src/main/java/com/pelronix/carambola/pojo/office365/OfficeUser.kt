package com.pelronix.carambola.pojo.office365

/**
 * Reply type of the Microsoft Graph "users" call; no code reads a field of it.
 */
class OfficeUser
