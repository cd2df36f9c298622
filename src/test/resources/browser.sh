#!/bin/sh
# Stands in for the desktop's web browser in the tests: records the URL it is handed.
echo "$1" > target/browsed.txt
