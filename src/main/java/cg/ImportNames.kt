// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package cg

typealias a_2 = retrofit2.http.Body
typealias f_2 = retrofit2.http.GET
typealias o_2 = retrofit2.http.POST
typealias s_2 = retrofit2.http.Path
typealias t_2 = retrofit2.http.Query
