/*
 * Response holder for a nullable contact-us time string.
 */
package cn.com.velsatro.models.responsemodels

data class CustomerServiceTime(
    var contactUsTime: String?
)
