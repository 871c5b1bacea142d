// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package sk.galvomex.xboxsales.databinding

typealias TileViewBinding = databinding.TileBinding
