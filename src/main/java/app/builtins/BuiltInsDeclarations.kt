/*
 * Adds no members of its own and only extends i0_2 under a built-ins name.
 */
package app.builtins

import fj.i0_2

interface BuiltInsDeclarations : i0_2
