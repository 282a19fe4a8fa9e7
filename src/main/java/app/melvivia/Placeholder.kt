/*
 * An empty class with no members or behaviour.
 */
package app.melvivia

class Placeholder
