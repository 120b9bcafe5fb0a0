/*
 * Joins manufacturer and model with one space: "A" and "B" give "A B".
 */
package app.rental

val BookingWithCar.manufacturerModel: String
    get() = "$carManufacturer $carModel"
