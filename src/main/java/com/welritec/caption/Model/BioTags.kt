/*
 * Serializable pair of a mutable, non-null tag id and name.
 */
package com.welritec.caption.Model

import java.io.Serializable

class BioTags(var id: String, var name: String) : Serializable
