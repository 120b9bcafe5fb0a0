package app.binding
